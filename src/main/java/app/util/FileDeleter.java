package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Deleting, zipping, and objects kept in files.
 */
public class FileDeleter {

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }

    public static boolean zip(File src, File zipFile) {
        return zip(new File[]{src}, zipFile);
    }

    /**
     * Zips the given files (missing ones and nulls are left out) into zipFile, each under its name;
     * a folder's files go under "folder/".
     */
    public static boolean zip(File[] files, File zipFile) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zipFile));
            byte[] buf = new byte[8192];
            for (File f : files) {
                addEntry(out, f, "", buf);
            }
            out.close();
            return true;
        } catch (IOException e) {
            FileUtils.closeQuietly(out);
            return false;
        }
    }

    public static void addEntry(ZipOutputStream out, File f, String prefix, byte[] buf) throws IOException {
        File[] children = f == null ? null : f.listFiles();
        if (children != null) {
            for (File child : children) {
                addEntry(out, child, prefix + f.getName() + "/", buf);
            }
        }
        if (f == null || !f.isFile()) {
            return;
        }
        out.putNextEntry(new ZipEntry(prefix + f.getName()));
        InputStream in = new FileInputStream(f);
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            FileUtils.closeQuietly(in);
        }
        out.closeEntry();
    }

    public static Object readObject(File file) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    public static boolean writeObject(File file, Object o) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(FileUtils.serialize(o));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
