package app.util;

import android.util.Base64;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte helpers for the wire format, all big-endian, and the text forms of byte arrays.
 */
public class ByteUtil {

    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    public static byte[] longToBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--, v >>>= 8) {
            b[i] = (byte) v;
        }
        return b;
    }

    public static byte[] shortToBytes(short v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    public static int bytesToInt(byte[] b) {
        return readInt(b, 0);
    }

    public static long bytesToLong(byte[] b) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    public static short bytesToShort(byte[] b) {
        return readShort(b, 0);
    }

    public static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    public static long readUnsignedInt(byte[] b, int off) {
        return readInt(b, off) & 0xFFFFFFFFL;
    }

    public static short readShort(byte[] b, int off) {
        return (short) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        readFully(in, b, 0, n);
        return b;
    }

    public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        while (len > 0) {
            int n = in.read(b, off, len);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
            len -= n;
        }
    }

    /**
     * Four bytes as a dotted quad, "1.2.3.4".
     */
    public static String bytesToIp(byte[] b) {
        return (b[0] & 0xFF) + "." + (b[1] & 0xFF) + "." + (b[2] & 0xFF) + "." + (b[3] & 0xFF);
    }

    public static String intToIp(int ip) {
        return bytesToIp(intToBytes(ip));
    }

    /**
     * A dotted quad as four bytes; anything else gives 0.0.0.0.
     */
    public static byte[] ipToBytes(String ip) {
        byte[] b = new byte[4];
        String[] parts = ip == null ? new String[0] : ip.split("\\.");
        if (parts.length == 4) {
            try {
                for (int i = 0; i < 4; i++) {
                    b[i] = (byte) Integer.parseInt(parts[i].trim());
                }
            } catch (NumberFormatException e) {
                return new byte[4];
            }
        }
        return b;
    }

    /**
     * Hex of the first max bytes.
     */
    public static String toHex(byte[] b, int max) {
        if (b == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(b.length, max); i++) {
            sb.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * The first max bytes read as UTF-8 text.
     */
    public static String toText(byte[] b, int max) {
        return b == null ? "null" : new String(b, 0, Math.min(b.length, max), StandardCharsets.UTF_8);
    }

    /**
     * The string form of a uid held as bytes.
     */
    public static String hash(byte[] uid) {
        return uid == null ? "" : new String(uid, StandardCharsets.UTF_8);
    }

    /**
     * Bytes as text that can be stored, and back (Base64).
     */
    public static String encode(byte[] b) {
        return b == null ? null : Base64.encodeToString(b, Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    public static int toIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
