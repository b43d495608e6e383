/*
 * Converts JceStruct objects to and from byte arrays with UTF-8 strings, logging failures instead
 * of throwing. decode builds a fresh instance by reflection and reads it from the bytes. encode
 * writes a struct, and when the output stream reports an IllegalArgumentException it records a
 * message in the static pending field. takePending reads and clears that field under the class
 * lock, which is the same lock encode's listener holds while setting it.
 */
package app.wup;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.OutputErrorListener;
import app.logging.Logger2;

import java.nio.ByteBuffer;

public class WupTool {
    // Last encoding error message, cleared when read through takePending()
    public static String pending = null;

    public static String setPending(String err) {
        pending = err;
        return err;
    }

    /**
     * Returns a single space, never null, when nothing is pending.
     */
    public static synchronized String takePending() {
        String s = pending;
        pending = null;
        return s == null ? " " : s;
    }

    public static <T extends JceStruct> T decode(Class<T> clazz, byte[] bytes2) {
        // Null or empty input yields null without creating an instance.
        if (bytes2 == null || bytes2.length <= 0) {
            return null;
        }
        try {
            // newInstance needs a public no-argument constructor; any failure here or in readFrom
            // is logged with the class name and turned into null.
            T instance = clazz.newInstance();
            JceInputStream jis = new JceInputStream(bytes2);
            jis.setEncoding("UTF-8");
            instance.readFrom(jis);
            return instance;
        } catch (Exception e) {
            Logger2.e("WupTool", "decodeWup error, " + "class[" + clazz.getSimpleName() + "]" + ", err : " + e.getMessage());
            return null;
        }
    }

    public static byte[] encode(JceStruct rspObj) {
        if (rspObj == null) {
            return null;
        }
        JceOutputStream bos = new JceOutputStream();
        bos.setEncoding("UTF-8");
        bos.setErrorListener(new OutputErrorListener() {
            @Override
            public void onIllegalArgument(IllegalArgumentException e, ByteBuffer bs, int len, int len1) {
                Logger2.e("WUPTOOL", "IllegalArgumentException bs = " + bs + " oldLen = " + len + " newLen = " + len1, e);
                synchronized (WupTool.class) {
                    WupTool.setPending(" IllegalArgumentException bs = " + bs + " oldLen = " + len + " newLen = " + len1);
                }
            }
        });
        rspObj.writeTo(bos);
        return bos.toByteArray();
    }
}
