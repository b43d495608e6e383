package app.log;

/**
 * Level-named logging calls, each taking a tag and a message and returning an int.
 */
public interface LevelLogger {
    int debug(String tag, String msg);

    int error(String tag, String msg);

    int info(String tag, String msg);

    int verbose(String tag, String msg);

    int warn(String tag, String msg);
}
