package lib.logging.sdk.base.config;

import java.util.Set;

/**
 * A key-value settings store.
 */
public interface PrefStore {
    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    String getString(String key, String defVal);

    void putString(String key, String value);

    Set<String> getStringSet(String key, Set<String> defVal);

    void putStringSet(String key, Set<String> value);
}
