/*
 * Saves and loads one Serializable object per file in the app's private file storage using Java
 * serialization. writeObject and readObject are meant to be called with the same file name.
 * Neither method throws; failures are printed and turned into false or null.
 */
package com.tencent.aisee.proguard;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileObjectStore {

    /**
     * Returns the deserialized object, or null when the file is missing, unreadable or cannot be
     * deserialized, so null can also mean that a null was stored.
     */
    public static Serializable readObject(Context context, String sourceFile) {
        FileInputStream inStream = null;
        ObjectInputStream objectIn = null;

        try {
            inStream = context.openFileInput(sourceFile);
            objectIn = new ObjectInputStream(inStream);
            return (Serializable) objectIn.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream, and each close has its own try,
            // so a failure in one still lets the other run.
            try {
                if (objectIn != null) {
                    objectIn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static boolean writeObject(Context context, Serializable deserialized, String targetFile) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean result = false;

        try {
            // MODE_PRIVATE replaces any earlier content of the file.
            fos = context.openFileOutput(targetFile, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(deserialized);
            oos.flush();
            // This is set only after the flush, so a later close failure does not change a true
            // result.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
