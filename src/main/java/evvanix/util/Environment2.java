package evvanix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.util.FileUtils;

/**
 * Storage and file moves of the log SDK. Lists and arrays may hold nulls, which are skipped.
 */
public class Environment2 {

    /**
     * Nothing in the app turns file logging off.
     */
    public static boolean isLogEnabled() {
        return true;
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getSdcardDir() {
        return hasSdcard() ? Environment.getExternalStorageDirectory() : null;
    }

    public static File getPrivateDir(Context context, String name) {
        return name == null ? context.getFilesDir() : childFile(context.getFilesDir(), name);
    }

    /**
     * The named folder inside parent, made when missing.
     */
    public static File childFile(File parent, String name) {
        File child = new File(parent, name);
        mkdirs(child);
        return child;
    }

    public static boolean mkdirs(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static long getDirSize(File f) {
        File[] children = f == null ? null : f.listFiles();
        if (children == null) {
            return f == null ? 0 : f.length();
        }
        long size = 0;
        for (File child : children) {
            size += getDirSize(child);
        }
        return size;
    }

    public static boolean isChildOf(File parent, File child) {
        return parent != null && child != null
                && child.getAbsolutePath().startsWith(parent.getAbsolutePath() + File.separator);
    }

    public static void copyFiles(File dir, List files) throws IOException {
        for (Object o : files) {
            if (o != null) {
                copy((File) o, new File(dir, ((File) o).getName()));
            }
        }
    }

    public static void moveFileList(File dir, List files) {
        moveFiles(dir, (File[]) files.toArray(new File[0]));
    }

    public static void moveFiles(File dir, File[] files) {
        if (files != null) {
            for (File f : files) {
                if (f != null) {
                    f.renameTo(new File(dir, f.getName()));
                }
            }
        }
    }

    public static void copy(File from, File to) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
