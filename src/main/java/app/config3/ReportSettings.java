/*
 * Keeps report settings in a concurrent string map that updateSettings merges into and getInt
 * reads back as an integer. getInt parses the stored string and passes it through clampOrDefault,
 * falling back to the caller's default when the key is missing, empty or unparsable.
 */
package app.config3;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.logging.Logger2;

public class ReportSettings {

    public static ReportSettings instance = new ReportSettings();

    public Map<String, String> settings = new ConcurrentHashMap<>();

    public static ReportSettings getInstance() {
        return instance;
    }

    /**
     * Merges rather than replaces: keys absent from dict keep their old values, and non-String
     * values, null included, are logged and skipped.
     */
    public void updateSettings(Map<String, Object> dict) {

        if (dict == null || dict.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Object> entry : dict.entrySet()) {
            String key = entry.getKey();
            Object valueObj = entry.getValue();
            if (valueObj instanceof String) {
                String value = (String) valueObj;
                if (value != null) {
                    settings.put(key, value);
                }
            } else {
                Logger2.warn("ReportSetting", "fail to updateSetting key:" + key + " as object is not string");
            }
        }

    }

    public int getInt(String key, int min, int max, int defaultVal) {

        String dataStr = settings.get(key);
        if (TextUtils.isEmpty(dataStr)) {
            return defaultVal;
        }
        int data = defaultVal;
        try {
            data = Integer.parseInt(dataStr);
        } catch (Exception e) {
        }

        return clampOrDefault(data, min, max, defaultVal);
    }

    public static int clamp(int x, int min, int max) {
        return Math.min(Math.max(x, min), max);
    }

    /**
     * With min 1 and max 10, x 20 with default 5 gives 5, but x 20 with default 50 gives 10,
     * because an out-of-range default makes x itself be clamped instead.
     */
    public static int clampOrDefault(int x, int min, int max, int defaultVal) {
        if (x >= min && x <= max || defaultVal < min || defaultVal > max) {
            return clamp(x, min, max);
        } else {
            return defaultVal;
        }
    }
}
