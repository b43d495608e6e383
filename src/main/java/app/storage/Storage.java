/*
 * Static facade over two stores: booleans and ints go to the SharedPreferences file shortVideo,
 * and byte arrays go to a key-value table in the SQLite database storagecenter through
 * StorageDbHelper. init must run before any other method, since the shared instance starts with
 * both stores null.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.storage.db.StorageDbHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Storage {
    public static Logger logger = LoggerFactory.getLogger(Storage.class.getSimpleName());

    public StorageDbHelper database;

    public static Storage instance = new Storage();

    public SharedPreferences prefs;

    public static byte[] getBytes(String key) {
        return instance.database.queryBytes(key);
    }

    public static void init(Context app) {
        instance.prefs = app.getSharedPreferences("shortVideo", Context.MODE_PRIVATE);
        instance.database = new StorageDbHelper(app, "storagecenter");
        if (logger.isDebugEnabled()) {
            logger.debug("log create ok");
        }
        if (logger.isDebugEnabled()) {
            logger.debug("StorageCenter init sdb= " + instance.database);
        }
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false.
        return instance.prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = instance.prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static void putBytes(String key, byte[] value) {
        // A null value is ignored and leaves any stored bytes in place; use remove to delete.
        if (value == null) {
            return;
        }
        instance.database.put(key, value);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = instance.prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void remove(String key) {
        instance.database.remove(key);
    }

}
