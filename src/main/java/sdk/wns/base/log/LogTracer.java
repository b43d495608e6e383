package sdk.wns.base.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.logging.LogConfig;
import app.logging.LogWriter;

/**
 * Appends each trace line, formatted, to the day's file its config names, then hands it to next
 * (when one is given).
 */
public class LogTracer extends LogWriter {
    public final LogConfig config;
    public final LogWriter next;

    public LogTracer(LogConfig config) {
        this(config, null);
    }

    public LogTracer(LogConfig config, LogWriter next) {
        this.config = config;
        this.next = next;
    }

    @Override
    public synchronized void writeLog(int level, Thread thread, long timestamp, String tag, String message, Throwable tr) {
        try (Writer out = new FileWriter(config.fileFor(timestamp), true)) {
            out.write(getFormatter().format(level, thread, timestamp, tag, message, tr));
        } catch (IOException ignored) {
        }
        if (next != null) {
            next.log(level, thread, timestamp, tag, message, tr);
        }
    }
}
