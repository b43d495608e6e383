package d.k.b.a;

import static d.k.b.a.JceOutputStream.*;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's JCE codec runtime: reads the tagged fields JceOutputStream writes.
 * Fields are looked up in rising tag order; lower tags are skipped. A missing field gives the
 * caller's default for numbers and null otherwise, or a JceDecodeException when it is required.
 * A nested struct or list element is built from the template the caller hands in.
 */
public class JceInputStream {

    public static class JceDecodeException extends RuntimeException {
        public JceDecodeException(String message) {
            super(message);
        }
    }

    private final ByteBuffer buffer;
    private Charset charset = StandardCharsets.UTF_8;

    public JceInputStream(byte[] data) {
        this.buffer = ByteBuffer.wrap(data);
    }

    public void setEncoding(String encoding) {
        this.charset = Charset.forName(encoding);
    }

    /** Moves past the head of the field with this tag and returns its type, or -1 if absent. */
    private int seek(int tag, boolean required) {
        while (buffer.remaining() >= 2) {
            int pos = buffer.position();
            int type = buffer.get(pos);
            int fieldTag = buffer.get(pos + 1) & 0xff;
            if (type == END || fieldTag > tag) {
                break;
            }
            buffer.position(pos + 2);
            if (fieldTag == tag) {
                return type;
            }
            skip(type);
        }
        if (required) {
            throw new JceDecodeException("required tag " + tag + " not found");
        }
        return -1;
    }

    private void skip(int type) {
        switch (type) {
            case INT8: buffer.get(); break;
            case INT16: buffer.getShort(); break;
            case INT32: case FLOAT: buffer.getInt(); break;
            case INT64: case DOUBLE: buffer.getLong(); break;
            case STRING: case BYTES: buffer.position(buffer.position() + buffer.getInt()); break;
            case LIST: case MAP:
                int n = buffer.getInt() * (type == MAP ? 2 : 1);
                for (int i = 0; i < n; i++) {
                    buffer.getShort();
                    skip(buffer.get(buffer.position() - 2));
                }
                break;
            case STRUCT: skipToEnd(); break;
            default: throw new JceDecodeException("bad type " + type);
        }
    }

    private void skipToEnd() {
        int type;
        while ((type = buffer.get()) != END) {
            buffer.get();
            skip(type);
        }
        buffer.get();
    }

    private Number number(int type) {
        switch (type) {
            case INT8: return buffer.get();
            case INT16: return buffer.getShort();
            case INT32: return buffer.getInt();
            case INT64: return buffer.getLong();
            case FLOAT: return buffer.getFloat();
            case DOUBLE: return buffer.getDouble();
            default: throw new JceDecodeException("type " + type + " is not a number");
        }
    }

    public byte read(byte d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).byteValue();
    }

    public boolean read(boolean d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).longValue() != 0;
    }

    public short read(short d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).shortValue();
    }

    public int read(int d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).intValue();
    }

    public long read(long d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).longValue();
    }

    public float read(float d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).floatValue();
    }

    public double read(double d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : number(type).doubleValue();
    }

    public String readString(int tag, boolean required) {
        return read((String) null, tag, required);
    }

    public byte[] read(byte[] template, int tag, boolean required) {
        return (byte[]) read((Object) template, tag, required);
    }

    /** Reads a string, byte array, struct, list or map shaped like the template. */
    @SuppressWarnings("unchecked")
    public <T> T read(T template, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : (T) value(type, template);
    }

    /** Reads one field's value; a null template takes the wire type as it is. */
    private Object value(int type, Object template) {
        try {
            switch (type) {
                case STRING:
                case BYTES:
                    byte[] bytes = new byte[buffer.getInt()];
                    buffer.get(bytes);
                    return type == STRING ? new String(bytes, charset) : bytes;
                case STRUCT:
                    if (!(template instanceof JceStruct)) {
                        throw new JceDecodeException("struct without a template");
                    }
                    JceStruct struct = (JceStruct) template.getClass().getDeclaredConstructor().newInstance();
                    struct.readFrom(this);
                    skipToEnd();
                    return struct;
                case LIST:
                    List<?> listTemplate = template instanceof List ? (List<?>) template : null;
                    Object element = listTemplate == null || listTemplate.isEmpty() ? null : listTemplate.get(0);
                    int count = buffer.getInt();
                    ArrayList<Object> list = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        list.add(value(head(), element));
                    }
                    return list;
                case MAP:
                    Map.Entry<?, ?> entry = template instanceof Map && !((Map<?, ?>) template).isEmpty()
                            ? ((Map<?, ?>) template).entrySet().iterator().next() : null;
                    int size = buffer.getInt();
                    HashMap<Object, Object> map = new HashMap<>();
                    for (int i = 0; i < size; i++) {
                        Object key = value(head(), entry == null ? null : entry.getKey());
                        map.put(key, value(head(), entry == null ? null : entry.getValue()));
                    }
                    return map;
                default:
                    Number n = number(type);
                    if (template instanceof Boolean) return n.longValue() != 0;
                    if (template instanceof Byte) return n.byteValue();
                    if (template instanceof Short) return n.shortValue();
                    if (template instanceof Integer) return n.intValue();
                    if (template instanceof Long) return n.longValue();
                    return n;
            }
        } catch (BufferUnderflowException | ReflectiveOperationException e) {
            throw new JceDecodeException("cannot read type " + type + ": " + e);
        }
    }

    /** Reads the head of a list element or map entry and returns its type. */
    private int head() {
        int type = buffer.get();
        buffer.get();
        return type;
    }
}
