/*
 * Stores and reads boolean flags in the app's default SharedPreferences, guarding against a null
 * context. The two fixed keys, "shake_state" and "internal_feedback", each have a setter that goes
 * through putBoolean and a getter that goes through getBoolean with its own default.
 */
package com.tencent.aisee.proguard;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.logging.impl.MobileLogger;

import com.tencent.aisee.global.AiseConfig;

public class FeedbackPrefs {
    /**
     * The log tag is taken from StoragePermissions' simple name, so this class's messages appear
     * under that name.
     */
    public static final String tag = StoragePermissions.class.getSimpleName();
    /**
     * Writes one flag; a null context or a null or empty key is logged and the write is dropped.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) {
            MobileLogger.infoTag(tag, "Context can not be null");
            return;
        }
        if (TextUtils.isEmpty(key)) {
            MobileLogger.infoTag(tag, "You must be set a valid key");
            return;
        }
        // Defer commit so UI don't block.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void setShakeState(Context context, boolean value) {
        String key = "shake_state";
        putBoolean(context, key, value);
    }

    public static boolean getShakeState(Context context) {
        String key = "shake_state";

        // With nothing stored yet, the result follows the config's log-enabled flag, so it can
        // differ between calls until a value is written.
        return getBoolean(context,
                key,
                AiseConfig.getInstance().isLogEnabled());
    }

    public static void setInternalFeedback(Context context, boolean state) {
        String key = "internal_feedback";
        putBoolean(context, key, state);
    }

    public static boolean getInternalFeedback(Context context) {
        String key = "internal_feedback";

        return getBoolean(context,
                key,
                false);
    }

    /**
     * Returns defaultValue for a null context, and also when the key has never been stored.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context == null) {
            MobileLogger.infoTag(tag, "Context can not be null");
            return defaultValue;
        }
        // The key is not checked here, unlike putBoolean.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
