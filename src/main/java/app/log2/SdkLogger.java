/*
 * Level-based logging sink that LogDispatcher forwards to; installing another implementation
 * redirects SDK output.
 */
package app.log2;

public interface SdkLogger {
    void verbose(String tag, String content);
    void errorWithThrowable(String tag, String content, Throwable t);
    void debug(String tag, String content);
    void info(String tag, String content);
    void warn(String tag, String content);
    void error(String tag, String content);
}
