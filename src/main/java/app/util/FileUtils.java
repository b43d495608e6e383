package app.util;

import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Closing streams, Java serialization to bytes, and byte arrays in a Parcel.
 */
public class FileUtils {

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(o);
        } finally {
            closeQuietly(out);
        }
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] b) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
        try {
            return in.readObject();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Length-prefixed; a null array reads back as null.
     */
    public static byte[] readBytes(Parcel source) {
        return source.createByteArray();
    }

    public static void writeBytes(Parcel dest, byte[] b) {
        dest.writeByteArray(b);
    }
}
