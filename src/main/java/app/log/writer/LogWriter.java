/*
 * Contract for per-key log writers that LogWriterManager caches and drives.
 */
package app.log.writer;

public interface LogWriter {
    void write(int level, String tag, String msg);
    void flush();
    void close();
}
