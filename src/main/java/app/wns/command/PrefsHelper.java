/*
 * Wraps one per-process SharedPreferences file behind static helpers. The preferences and a single
 * shared Editor are created once, when the class loads. The put and remove helpers only stage
 * changes on that editor. Reads see those changes only after commitEdits or commitSync runs.
 */
package app.wns.command;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.tencent.base.Global;

public final class PrefsHelper {

    /**
     * Naming the file after the current process gives each process of the app its own options
     * file.
     */
    public final static String optionsPrefsName = "options.for." + Global.currentProcessName();

    public static SharedPreferences prefs;
    /**
     * One editor shared by every caller, so edits staged by different callers are saved together
     * by whichever commit runs next.
     */
    public static Editor prefsEditor;

    static {
        prefs = Global.getSharedPreferences(optionsPrefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    public static void commitEdits() {
        // apply, available from API level 9, writes to disk asynchronously and reports no result;
        // older devices use the blocking commit.
        if (Build.VERSION.SDK_INT >= 9) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
    }

    public static boolean commitSync() {
        // Blocks until the write finishes and returns whether it succeeded.
        return prefsEditor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Returns the shared editor so calls can be chained; nothing is saved until a commit helper
     * runs.
     */
    public static Editor putInt(String key, int value) {
        return prefsEditor.putInt(key, value);
    }

    public static Editor putLong(String key, long value) {
        return prefsEditor.putLong(key, value);
    }

    public static Editor putString(String key, String value) {
        return prefsEditor.putString(key, value);
    }

    public static Editor remove(String key) {
        return prefsEditor.remove(key);
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
}
