package d.k.b.a;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for the maker's JCE codec runtime: writes tagged fields. Each field is a type byte
 * and a tag byte, then the value (big-endian numbers; strings and byte arrays with an int length;
 * lists and maps with an int count and their elements tagged 0, or 0 and 1; a struct's fields
 * closed by an END head). JceInputStream reads the same layout.
 */
public class JceOutputStream {
    static final int INT8 = 0, INT16 = 1, INT32 = 2, INT64 = 3, FLOAT = 4, DOUBLE = 5, STRING = 6,
            BYTES = 7, LIST = 8, MAP = 9, STRUCT = 10, END = 11;

    private ByteBuffer buffer = ByteBuffer.allocate(128);
    private Charset charset = StandardCharsets.UTF_8;
    private OutputErrorListener errorListener;

    public void setEncoding(String encoding) {
        this.charset = Charset.forName(encoding);
    }

    public void setErrorListener(OutputErrorListener listener) {
        this.errorListener = listener;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }

    private void reserve(int n) {
        if (buffer.remaining() >= n) {
            return;
        }
        int newLen = (buffer.capacity() + n) * 2;
        try {
            ByteBuffer grown = ByteBuffer.allocate(newLen);
            grown.put(buffer.array(), 0, buffer.position());
            buffer = grown;
        } catch (IllegalArgumentException e) {
            if (errorListener != null) {
                errorListener.onIllegalArgument(e, buffer, buffer.capacity(), newLen);
            }
            throw e;
        }
    }

    private void head(int type, int tag) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        reserve(2);
        buffer.put((byte) type).put((byte) tag);
    }

    public void write(byte v, int tag) {
        head(INT8, tag);
        reserve(1);
        buffer.put(v);
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(short v, int tag) {
        head(INT16, tag);
        reserve(2);
        buffer.putShort(v);
    }

    public void write(int v, int tag) {
        head(INT32, tag);
        reserve(4);
        buffer.putInt(v);
    }

    public void write(long v, int tag) {
        head(INT64, tag);
        reserve(8);
        buffer.putLong(v);
    }

    public void write(float v, int tag) {
        head(FLOAT, tag);
        reserve(4);
        buffer.putFloat(v);
    }

    public void write(double v, int tag) {
        head(DOUBLE, tag);
        reserve(8);
        buffer.putDouble(v);
    }

    public void write(String v, int tag) {
        writeBytes(STRING, v.getBytes(charset), tag);
    }

    public void write(byte[] v, int tag) {
        writeBytes(BYTES, v, tag);
    }

    private void writeBytes(int type, byte[] v, int tag) {
        head(type, tag);
        reserve(4 + v.length);
        buffer.putInt(v.length).put(v);
    }

    public void write(JceStruct v, int tag) {
        head(STRUCT, tag);
        v.writeTo(this);
        head(END, 0);
    }

    public void write(Collection<?> v, int tag) {
        head(LIST, tag);
        reserve(4);
        buffer.putInt(v.size());
        for (Object element : v) {
            write(element, 0);
        }
    }

    public void write(Map<?, ?> v, int tag) {
        head(MAP, tag);
        reserve(4);
        buffer.putInt(v.size());
        for (Map.Entry<?, ?> entry : v.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }

    public void write(Object v, int tag) {
        if (v instanceof Byte) {
            write((byte) (Byte) v, tag);
        } else if (v instanceof Boolean) {
            write((boolean) (Boolean) v, tag);
        } else if (v instanceof Short) {
            write((short) (Short) v, tag);
        } else if (v instanceof Integer) {
            write((int) (Integer) v, tag);
        } else if (v instanceof Long) {
            write((long) (Long) v, tag);
        } else if (v instanceof Float) {
            write((float) (Float) v, tag);
        } else if (v instanceof Double) {
            write((double) (Double) v, tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (v == null ? "null" : v.getClass().getName()) + " at tag " + tag);
        }
    }
}
