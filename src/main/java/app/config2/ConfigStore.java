package app.config2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config values of every section, by key. A number may arrive as a number or as text;
 * getLong(key) falls back to the built-in default of the keys the access link needs.
 */
public class ConfigStore {
    static final Map<String, Long> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("MaxPacketSize", 2097152L);
        DEFAULTS.put("RequestTimeout", 60000L);
        DEFAULTS.put("ConnectTimeout", 20000L);
        DEFAULTS.put("HandshakeTimeout", 20000L);
        DEFAULTS.put("TimeoutRetryThreshold", 2L);
        DEFAULTS.put("TcpParallelConnCount", 1L);
        DEFAULTS.put("HttpParallelConnCount", 1L);
        DEFAULTS.put("CdnPort", 80L);
    }

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** Takes every key of every section; a key given again overwrites the older value. */
    public void updateConfig(Map<String, Map<String, Object>> config) {
        if (config == null) {
            return;
        }
        for (Map<String, Object> section : config.values()) {
            if (section != null) {
                values.putAll(section);
            }
        }
    }

    public long getLong(String key) {
        Long fallback = DEFAULTS.get(key);
        return getLong(key, fallback == null ? 0L : fallback);
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public Object getValue(String key, Object defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
