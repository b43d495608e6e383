/*
 * Collects log lines into an in-memory LogBuffer on the calling thread and passes them to a
 * FileLogHandler, which does the file work on its looper thread. write appends a LogRecord. Once
 * more than 200 records are buffered and LogWriterManager reports neither busy nor xlog-ready,
 * write sends the whole buffer queue in a message. flush sends message 1000 so the handler drains
 * the current buffer itself.
 */
package app.log.writer;

import android.os.Looper;
import android.os.Message;

import evvanix.util.Clock;

public class JavaLogWriter implements LogWriter{
    public final FileLogHandler handler;
    public LogBuffer buffer = new LogBuffer();

    public JavaLogWriter(LogWriterKey key, FileLogHandler handler) {
        this.handler = handler;
        handler.setSource(this);
    }

    /**
     * Returns null when either the looper or the key is missing.
     */
    public static JavaLogWriter create(Looper looper, LogWriterKey key) {
        if(looper == null || key == null) {
            return null;
        }

        FileLogHandler handler = new FileLogHandler(looper, key);
        return new JavaLogWriter(key, handler);
    }

    @Override
    public void flush() {
        Message m = this.handler.obtainMessage();
        m.what = 1000;
        this.handler.sendMessage(m);
    }

    @Override
    public synchronized void write(int priority, String tag, String message) {

        // Hand the full buffer over to the handler thread and start a fresh one.
        if ((this.buffer.size() > 200) && (!LogWriterManager.isBusy()) && (!LogWriterManager.isXlogReady())) {
            Message m = this.handler.obtainMessage();
            m.obj = new Object[] { this.buffer.getItems() };
            this.handler.sendMessage(m);

            this.buffer = new LogBuffer();
        }

        this.buffer.add(new LogRecord(message, Clock.now(), priority, tag, Thread.currentThread().getId()));
    }

    @Override
    public void close() {
        this.handler.closeOutputStream();
    }

    public LogBuffer getBuffer() {
        return buffer;
    }
}
