package evvanix.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log2.LogDispatcher;

/**
 * Times a named stretch of work: endTrace logs the time since beginTrace (or the last endTrace).
 */
public class TraceUtils {

    public static final Map<String, Long> starts = new ConcurrentHashMap<>();

    public static void beginTrace(String name) {
        starts.put(name, System.currentTimeMillis());
    }

    public static void endTrace(String name, String label) {
        long now = System.currentTimeMillis();
        Long start = starts.put(name, now);
        LogDispatcher.debug(name, label + (start == null ? "?" : now - start) + " ms");
    }
}
