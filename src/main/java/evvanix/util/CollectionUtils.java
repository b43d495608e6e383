package evvanix.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null-tolerant collection helpers of the log SDK.
 */
public class CollectionUtils {

    public interface ValueVisitor {
        void visit(Object element);
    }

    public interface MapEntryVisitor {
        void visit(Map.Entry entry);
    }

    public interface ValueConsumer {
        void write(Object value);
    }

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static boolean isOutOfRange(Object[] array, int index) {
        return array == null || index < 0 || index >= array.length;
    }

    public static void forEachValue(Map map, ValueVisitor visitor) {
        if (map != null) {
            for (Object value : map.values()) {
                visitor.visit(value);
            }
        }
    }

    public static void forEachValue(Collection values, ValueConsumer consumer) {
        if (values != null) {
            for (Object value : values) {
                consumer.write(value);
            }
        }
    }

    public static void forEachEntry(Map map, MapEntryVisitor visitor) {
        if (map != null) {
            for (Object entry : map.entrySet()) {
                visitor.visit((Map.Entry) entry);
            }
        }
    }

    /**
     * Maps each tag of the set to key.
     */
    public static void putSetByKey(Map map, Set tags, Object key) {
        if (tags != null) {
            for (Object tag : tags) {
                map.put(tag, key);
            }
        }
    }

    public static void appendAll(Object[] src, List dst) {
        if (src != null) {
            for (Object o : src) {
                dst.add(o);
            }
        }
    }

    /**
     * Inserts at the head (index 0) or the tail (-1); past limit, the element at the other end is
     * taken out and returned.
     */
    public static <T> T insertWithLimit(List<T> list, int index, T element, int limit) {
        if (index == 0) {
            list.add(0, element);
            return list.size() > limit ? list.remove(list.size() - 1) : null;
        }
        return addWithLimit(list, element, limit);
    }

    public static <T> T addWithLimit(List<T> list, T element, int limit) {
        list.add(element);
        return list.size() > limit ? list.remove(0) : null;
    }
}
