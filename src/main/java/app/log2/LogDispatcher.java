/*
 * Static front for SDK logging: each call checks the enabled flag and, if it is set, forwards to
 * whatever SdkLogger is installed in logger. Both fields are volatile, so a swap or toggle on one
 * thread is seen by callers on other threads.
 */
package app.log2;

import static com.example.logsdk.lib.util.Preconditions.checkNotNull;

public final class LogDispatcher {
    public static volatile SdkLogger logger = new AndroidLogger(); // default implementation
    /**
     * Starts false, so nothing reaches the logger until some caller sets it to true.
     */
    public static volatile boolean enabled = false;
    public static void verbose(String tag, String content) {
        if (enabled) {
            logger.verbose(checkNotNull(tag), checkNotNull(content));
        }
    }
    public static void errorWithThrowable(String tag, String content, Throwable t) {
        if (enabled) {
            // Content and throwable are passed on unchecked here, unlike the tag and the plain
            // level methods' arguments.
            logger.errorWithThrowable(checkNotNull(tag), content, t);
        }
    }
    public static void errorCause(String tag, Throwable t) {
        if (enabled) {
            logger.errorWithThrowable(checkNotNull(tag), "error: ", t);
        }
    }
    public static void debug(String tag, String content) {
        if (enabled) {
            logger.debug(checkNotNull(tag), checkNotNull(content));
        }
    }
    public static void info(String tag, String content) {
        if (enabled) {
            logger.info(checkNotNull(tag), checkNotNull(content));
        }
    }
    public static void warn(String tag, String content) {
        if (enabled) {
            logger.warn(checkNotNull(tag), checkNotNull(content));
        }
    }
    public static void error(String tag, String content) {
        if (enabled) {
            logger.error(checkNotNull(tag), checkNotNull(content));
        }
    }
}
