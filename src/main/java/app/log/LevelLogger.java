/*
 * Five leveled log methods, each taking a tag and message.
 */
package app.log;

public interface LevelLogger {
    int v(String tag, String msg);

    int d(String tag, String msg);

    int i(String tag, String msg);

    int w(String tag, String msg);

    int e(String tag, String msg);
}
