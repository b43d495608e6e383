/*
 * Visitor that closes each writer; LogWriterManager.stopLog applies it to every cached writer.
 */
package app.log.writer;

import evvanix.util.CollectionUtils;

public final class WriterCloseCallback implements CollectionUtils.ValueVisitor {
    @Override
    public void visit(final Object element) {
        closeWriter((LogWriter) element);
    }

    public void closeWriter(LogWriter writer) {
        writer.close();
    }
}
