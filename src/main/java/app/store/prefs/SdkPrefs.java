/*
 * Static entry point that pairs SDK keys with their stores. The log tag white list lives in the
 * shared SdkPreferences file, and saved upload commands live in the per-process file. Reads return
 * null when the key is absent or the store is not yet ready.
 */
package app.store.prefs;

import lib.logging.sdk.base.config.PrefStore;
import lib.logging.sdk.base.config.SdkConfig;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkPrefs {

    private static final String KEY_EVVANIX_LOG_TAG_FILTER_WHITE_LIST_SET = "key_evvanix_log_tag_filter_white_list_set";
    private static final String KEY_EVVANIX_SAVED_UPLOAD_COMMAND_LIST = "key_evvanix_Saved_Upload_Command_List";

    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static SdkConfig config = SdkConfig.DEFAULT;

    public static PrefStore getSdkPrefs() {
        return SdkPreferences.getInstance();
    }

    public static PrefStore getMultiProcessPrefs() {
        return MultiProcessPreferences.getInstance();
    }

    public static SdkConfig getConfig() {
        return config;
    }

    public static boolean isInitialized() {
        return initialized.get();
    }

    public static void saveLogTagWhiteList(Set<String> whiteList) {
        getSdkPrefs().putStringSet(KEY_EVVANIX_LOG_TAG_FILTER_WHITE_LIST_SET, whiteList);
    }

    public static Set<String> getLogTagWhiteList() {
        // A null return cannot tell a list that was never saved from a store that failed to open.
        return getSdkPrefs().getStringSet(KEY_EVVANIX_LOG_TAG_FILTER_WHITE_LIST_SET, null);
    }

    /**
     * Passing null removes the key, because SharedPreferences.Editor treats a null value that way.
     * When the store is not ready, the save is dropped without notice.
     */
    public static void saveUploadCommands(String commandsStr) {
        getMultiProcessPrefs().putString(KEY_EVVANIX_SAVED_UPLOAD_COMMAND_LIST, commandsStr);
    }

    public static String getSavedUploadCommands() {
        return getMultiProcessPrefs().getString(KEY_EVVANIX_SAVED_UPLOAD_COMMAND_LIST, null);
    }

}
