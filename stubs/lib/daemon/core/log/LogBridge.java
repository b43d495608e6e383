// Stand-in for the keep-alive daemon library's log hook: where the daemon sends its log lines.
package lib.daemon.core.log;

public class LogBridge {
    public interface LogCallback {
        void i(String tag, String msg);

        void e(String tag, String msg, Throwable e);

        void d(String tag, String msg);
    }

    public static volatile LogCallback logger;

    public static void setLogger(LogCallback callback) {
        logger = callback;
    }
}
