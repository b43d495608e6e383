// Stand-in for the base library's log-message helper: a message as a Throwable, so a log line
// carries the caller's stack.
package sdk.lib.base.util;

public class LogMessages {
    public static Throwable toThrowable(String message) {
        return new Throwable(message);
    }
}
