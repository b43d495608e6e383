/*
 * Logging interface with three levels; each call takes a module, a message and optional arguments.
 */
package app.log.api;

public interface LogSink {
    void logInfo(String module, String msg, Object... args);

    void logDebug(String module, String msg, Object... args);

    void logError(String module, String msg, Object... args);
}
