/*
 * Implements PrefStore over SharedPreferences and leaves readiness to subclasses through isReady.
 * Until isReady returns true, reads fall back to the given default and writes are silently
 * dropped. Subclasses must set prefs and editor before they report ready.
 */
package app.store.prefs;

import android.content.SharedPreferences;

import lib.logging.sdk.base.config.PrefStore;

import java.util.Set;

public abstract class AbstractPreferences implements PrefStore {
    public volatile SharedPreferences prefs;
    /**
     * One editor is shared by every put, so pending changes from all callers are committed
     * together.
     */
    public volatile SharedPreferences.Editor editor;
    /**
     * When true, puts only stage changes in editor, and nothing here commits them.
     */
    public boolean batchMode = false;

    public abstract boolean isReady();

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (!isReady()) {
            return defValue;
        }
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        if (!isReady()) {
            return;
        }
        try {
            editor.putBoolean(key, value);
            if (!batchMode) { // 非批量模式才提交
                // commit writes synchronously on the calling thread. Its boolean result is
                // ignored, and any exception is printed and swallowed, so the caller gets no sign
                // that a write failed.
                editor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getString(String key, String defVal) {
        if (!isReady()) {
            return defVal;
        }
        return prefs.getString(key, defVal);
    }

    @Override
    public void putString(String key, String value) {
        if (!isReady()) {
            return;
        }
        try {
            editor.putString(key, value);
            if (!batchMode) { // 非批量模式才提交
                editor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defVal) {
        if (!isReady()) {
            return defVal;
        }
        return prefs.getStringSet(key, defVal);
    }

    @Override
    public void putStringSet(String key, Set<String> value) {
        if (!isReady()) {
            return;
        }
        try {
            editor.putStringSet(key, value);
            if (!batchMode) { // 非批量模式才提交
                editor.commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
