/*
 * Builds log locations inside the app's internal files directory.
 */
package app.log;

import android.content.Context;

import java.io.File;

public class LogPaths {
    /**
     * 日志文件路径
     */
    public static String logFilePath(Context context) {
        // The file path names "log" inside that directory, and the directory path ends with a
        // separator so names can be appended.
        return context.getFilesDir().getAbsolutePath() + File.separator + "log";
    }

    public static String logDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
