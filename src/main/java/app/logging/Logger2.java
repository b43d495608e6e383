/*
 * Static logging entry point that stamps each event with the calling thread and the current
 * wall-clock time, then passes it to one shared LogWriter. Each named method uses a fixed level
 * bit, from verbose at 1 to error at 16. The short names and the two-argument forms only delegate
 * to them. Replacing logger redirects every call, and setting it to null makes every call do
 * nothing.
 */
package app.logging;

// 描述：
// 使用LogcatAppender输出日志.
public class Logger2
{
    /**
     * Volatile, so a writer set on one thread is used by the others; each method checks it for
     * null before calling it.
     */
    public static volatile LogWriter logger = new LogcatAppender();

    public static void verbose(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(1, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(2, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(4, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(8, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (logger != null) {
            logger.log(16, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }
    
    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    /**
     * The short names most callers use: v, d, i, w and e for the levels above.
     */
    public static void v(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        warn(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    /**
     * Logs at the given level code (the bits above).
     */
    public static void log(int level, String tag, String msg, Throwable tr) {
        // The only way to log at level 32 or any other code; the writer's mask and its writeLog
        // decide what that code does.
        if (logger != null) {
            logger.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }
}
