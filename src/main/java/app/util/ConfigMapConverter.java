package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Normalises decoded config sections before they are applied: a copy without null names or
 * values, whole numbers of any width as Long.
 */
public class ConfigMapConverter {

    public static Map<String, Map<String, Object>> convert(Map<String, Map<String, Object>> config) {
        Map<String, Map<String, Object>> out = new HashMap<>();
        if (config == null) {
            return out;
        }
        for (Map.Entry<String, Map<String, Object>> section : config.entrySet()) {
            if (section.getKey() == null || section.getValue() == null) {
                continue;
            }
            Map<String, Object> values = new HashMap<>();
            for (Map.Entry<String, Object> entry : section.getValue().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
                    value = ((Number) value).longValue();
                }
                if (entry.getKey() != null && value != null) {
                    values.put(entry.getKey(), value);
                }
            }
            out.put(section.getKey(), values);
        }
        return out;
    }
}
