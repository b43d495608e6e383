/*
 * Visitor that flushes each writer; runAfterFlush applies it to every cached writer before posting
 * its callback.
 */
package app.log.writer;

import evvanix.util.CollectionUtils;

public final class WriterFlushCallback implements CollectionUtils.ValueVisitor {
    @Override
    public void visit(final Object element) {
        flushWriter((LogWriter) element);
    }

    public void flushWriter(LogWriter writer) {
        writer.flush();
    }
}
