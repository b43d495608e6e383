/*
 * Holds one stat record: a 22-slot value array indexed by the keys in KEY_NAMES, plus free-form
 * string params. Instances are reused through a static singly linked pool guarded by POOL_LOCK.
 * obtain() pops the head of the pool or allocates a new object. recycle() clears the record and
 * pushes it back. Values are read back URL-encoded through getValue.
 */
package app.stat;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Statistic {
    /**
     * Names slots 0 through 21, so every slot of values has an entry here even though the indices
     * are not inserted in order.
     */
    public static final SparseArray<String> KEY_NAMES = new SparseArray<>();

    static {
        KEY_NAMES.put(0, "apn");
        KEY_NAMES.put(1, "stime");
        KEY_NAMES.put(2, "appid");
        KEY_NAMES.put(3, "releaseversion");
        KEY_NAMES.put(4, "build");
        KEY_NAMES.put(5, "qua");
        KEY_NAMES.put(19, "runmode");
        KEY_NAMES.put(20, "cipuser");
        KEY_NAMES.put(21, "ldns");
        KEY_NAMES.put(6, "dtype");
        KEY_NAMES.put(7, "odetails");
        KEY_NAMES.put(8, "test");
        KEY_NAMES.put(9, "touin");
        KEY_NAMES.put(10, "commandid");
        KEY_NAMES.put(11, "resultcode");
        KEY_NAMES.put(12, "tmcost");
        KEY_NAMES.put(13, "reqsize");
        KEY_NAMES.put(14, "rspsize");
        KEY_NAMES.put(15, "serverip");
        KEY_NAMES.put(16, "port");
        KEY_NAMES.put(17, "detail");
        KEY_NAMES.put(18, "seq");
    }

    /**
     * 数据字段
     */
    public Object[] values = new Object[22];

    /**
     * 扩展信息
     */
    public Map<String, String> params = new ConcurrentHashMap<>();

    /**
     * 根对象池化避免使用对象的时候反复创建
     */
    public Statistic next;
    // Statistic对象池信号量
    public static final Object POOL_LOCK = new Object();
    /**
     * Head of the pool list; each pooled object points to the next one through its next field.
     */
    public static Statistic sPool;
    /**
     * Read and written only under POOL_LOCK; recycle caps it at 100.
     */
    public static int poolSize = 0;

    /**
     * 获取一个Statistic
     * 从池中取一个，没有则创建一个
     */
    public static Statistic obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                Statistic e = sPool;
                sPool = e.next;
                // Unlinks the popped object so it no longer references the rest of the pool.
                e.next = null;
                poolSize--;
                return e;
            }
        }

        return new Statistic();
    }

    /**
     * 重置状态
     */
    public final void reset() {
        synchronized (this) {
            // Clears every slot and param so a reused object carries nothing over from its earlier
            // use.
            for (int i = 0; i < values.length; i++) {
                values[i] = null;
            }
            params.clear();
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getValue(int index) {
        if (index >= 0 && index < values.length) {
            // A null slot gives an empty string, as does an index outside 0 to 21.
            return encode(values[index]);
        }
        return "";
    }

    public Object[] getValues() {
        return values;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void recycle() {
        reset();
        synchronized (POOL_LOCK) {
            // When 100 objects are already pooled, this one is not linked in and is left for the
            // garbage collector.
            if (poolSize < 100) {
                next = sPool;
                sPool = this;
                poolSize++;
            }
        }

    }

    public void setValue(int index, Object value) {
        if (index >= 0 && index < values.length) {
            values[index] = value;
        }
    }

    @Override
    public String toString() {
        return "Statistic{" +
                "next=" + next +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    public static String encode(Object object) {
        try {
            if (object == null) {
                return "";
            } else {
                // For example, the value "a b&c" becomes "a+b%26c"; the catch falls back to the
                // raw text only if UTF-8 is reported as unsupported.
                return URLEncoder.encode(object.toString(), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            return object.toString();
        }
    }
}
