/*
 * Deletes an app's stored files while sparing entries whose names are on an exclude list. clearAll
 * recursively clears the parent of the files dir, then the top level of the external files dir,
 * then the top level of the external cache dir. Each step catches its own exceptions, so a failure
 * in one step does not stop the next. Exclusion compares the entry name alone, ignoring case, at
 * every depth. The deletion itself is done by FileDeleter.
 */
package app.storage2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.util.FileDeleter;

/**
 * A util to clear file for an App
 */
public final class FileCleaner {
    public static void clearAll(Context context, String... excludes) {
        if (context == null) {
            return;
        }
        clearInternalFiles(context, excludes);
        clearExternalFiles(context, excludes);
        clearExternalCache(context, excludes);
    }

    @SuppressLint("NewApi")
    public static void clearExternalCache(Context context, String... excludes) {
        if (context == null) {
            return;
        }
        try {
            File e = context.getExternalCacheDir();
            clearDirectory(e, excludes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearExternalFiles(Context context, String... excludes) {
        if (context == null) {
            return;
        }
        try {
            File e = context.getExternalFilesDir(null);
            clearDirectory(e, excludes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearInternalFiles(Context context, String... excludes) {
        if (context == null) {
            return;
        }
        try {
            // Starts one level above getFilesDir(), so the other directories under the app data
            // directory are cleared as well.
            clearDirectoryRecursive(context.getFilesDir().getParentFile(), excludes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not recursive: each direct child is passed to FileDeleter unless its name is excluded, and a
     * plain file passed in is deleted itself.
     */
    public static void clearDirectory(File directory, String... excludes) {
        if (directory == null) {
            return;
        }
        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error or when the path cannot be read as a
            // directory, so nothing is deleted then.
            if (files == null) {
                return;
            }
            File[] list = files;
            int count = list.length;

            for (int i = 0; i < count; ++i) {
                File file = list[i];
                if (file != null) {
                    deleteUnlessExcluded(file, excludes);
                }
            }
        } else {
            deleteUnlessExcluded(directory, excludes);
        }
    }

    public static void clearDirectoryRecursive(File directory, String... excludes) {
        if (directory == null) {
            return;
        }

        if (!directory.exists()) {
            return;
        }
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            File[] list = files;
            int count = list.length;
            for (int i = 0; i < count; ++i) {
                File file = list[i];
                if (file != null) {
                    if (file.isDirectory()) {
                        // An excluded directory is skipped along with its whole subtree; for
                        // example, the exclude "lib" keeps "LIB" and everything beneath it.
                        if (isExcluded(file.getName(), excludes)) {
                            continue;
                        }
                        clearDirectoryRecursive(file, excludes);
                        // only remove the directory itself once it is empty
                        File[] tmpfiles = file.listFiles();
                        // A directory that still holds excluded entries is left in place, because
                        // its listing is not empty.
                        if (tmpfiles != null && tmpfiles.length == 0) {
                            deleteUnlessExcluded(file, excludes);
                        }
                    } else {
                        deleteUnlessExcluded(file, excludes);
                    }
                }
            }
        } else {
            deleteUnlessExcluded(directory, excludes);
        }
    }

    public static void deleteUnlessExcluded(File f, String... excludes) {
        if (!isExcluded(f.getName(), excludes)) {
            FileDeleter.delete(f);
        }

    }

    public static boolean isExcluded(String name, String... excludes) {
        // An empty or null name never matches, and a null exclude array excludes nothing.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (excludes != null) {
            for (String exclude : excludes) {
                if (name.equalsIgnoreCase(exclude)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
