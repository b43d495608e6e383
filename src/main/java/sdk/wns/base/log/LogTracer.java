package sdk.wns.base.log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.logging.LogConfig;
import app.logging.LogWriter;

/**
 * Appends each trace line, formatted, to the day's file its config names.
 */
public class LogTracer extends LogWriter {
    public final LogConfig config;

    public LogTracer(LogConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void writeLog(int level, Thread thread, long timestamp, String tag, String message, Throwable tr) {
        try (Writer out = new FileWriter(config.fileFor(timestamp), true)) {
            out.write(getFormatter().format(level, thread, timestamp, tag, message, tr));
        } catch (IOException ignored) {
        }
    }
}
