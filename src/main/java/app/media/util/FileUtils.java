package app.media.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the media picker and the system-camera screen.
 */
public class FileUtils {

    /**
     * Makes the directory and its parents; null or empty does nothing.
     */
    public static void ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).mkdirs();
        }
    }

    /** The last segment of a path, e.g. a folder's name. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Where captures go by default: the app's external files folder, else its files folder. */
    public static String getSaveDir(Context ctx) {
        File dir = ctx.getExternalFilesDir(null);
        return (dir != null ? dir : ctx.getFilesDir()).getPath();
    }

    /** Makes the folders a file is to be written in. */
    public static void prepareFile(File file) {
        file.getParentFile().mkdirs();
    }

    /** The FileProvider authority is this prefix plus ".file_provider". */
    public static String getAuthorityPrefix(Context ctx) {
        return ctx.getPackageName();
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
