/*
 * Saves and loads single Java-serialized objects in the app's private files directory.
 */
package app.wup;

import android.content.Context;

import app.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectStorage {
    private static final String TAG = "ObjectStorageUtil";

    /**
     * The path is the files directory joined to fileName with no separator added, so fileName must
     * start with one. Any failure, such as a missing file or an incompatible class, is logged and
     * returns null.
     */
    public static <T extends Serializable> T readSerializable(Context context, String fileName) {
        T result = null;
        try {
            File filesDir = context.getFilesDir();
            ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(filesDir.getAbsolutePath() + fileName));
            result = (T) inputStream.readObject();
            inputStream.close();
        } catch (Exception e) {
            Logger2.error(TAG, "readInfoFromFile " + fileName, e);
        }
        return result;
    }

    /**
     * Write failures are only logged, so the caller gets no signal that nothing was saved.
     */
    public static <T extends Serializable> void writeSerializable(Context context, T object, String fileName) {
        File filesDir = context.getFilesDir();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(filesDir.getAbsolutePath() + fileName));
            outputStream.writeObject(object);
            outputStream.close();
        } catch (Throwable th) {
            Logger2.error(TAG, "saveInfoToFile " + fileName, th);
        }

    }
}
