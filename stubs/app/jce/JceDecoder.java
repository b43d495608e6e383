package app.jce;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Stand-in for the maker's JCE attribute map (closed library): named values carried as one JCE
 * field, as in a packet's Extra or a config section. Each entry keeps its value's class name, so
 * get() gives back the same type (a struct, a boxed number, a string or bytes) without a template.
 */
public class JceDecoder {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private String encoding = "UTF-8";

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public boolean containsKey(String name) {
        return values.containsKey(name);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    public Set<String> getKeySet() {
        return values.keySet();
    }

    public byte[] toBytes() {
        ArrayList<Entry> entries = new ArrayList<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            entries.add(new Entry(e.getKey(), e.getValue()));
        }
        JceOutputStream out = new JceOutputStream();
        out.setEncoding(encoding);
        out.write(entries, 0);
        return out.toByteArray();
    }

    /** Replaces the entries with those in data; bytes that do not decode leave the map empty. */
    public void decode(byte[] data) {
        values.clear();
        if (data == null || data.length == 0) {
            return;
        }
        try {
            JceInputStream in = new JceInputStream(data);
            in.setEncoding(encoding);
            ArrayList<Entry> template = new ArrayList<>();
            template.add(new Entry(null, null));
            ArrayList<Entry> entries = in.read(template, 0, true);
            for (Entry entry : entries) {
                values.put(entry.name, entry.value);
            }
        } catch (RuntimeException e) {
            values.clear();
        }
    }

    public static class Entry extends JceStruct {
        public String name;
        public Object value;

        public Entry() {
        }

        Entry(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public void writeTo(JceOutputStream out) {
            out.write(name, 0);
            out.write(value.getClass().getName(), 1);
            out.write(value, 2);
        }

        @Override
        public void readFrom(JceInputStream in) {
            name = in.readString(0, true);
            String className = in.readString(1, true);
            Object template = null;
            try {
                Class<?> type = Class.forName(className);
                if (JceStruct.class.isAssignableFrom(type)) {
                    template = type.getDeclaredConstructor().newInstance();
                } else if (type == Boolean.class) {
                    template = Boolean.FALSE;
                }
            } catch (ReflectiveOperationException e) {
                throw new JceInputStream.JceDecodeException("unknown class " + className);
            }
            value = in.read(template, 2, true);
        }
    }
}
