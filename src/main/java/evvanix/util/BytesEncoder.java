package evvanix.util;

import app.util.ByteUtil;

/**
 * Writes the per-file key line of a log file: the key as Base64 text.
 */
public class BytesEncoder {

    /**
     * Takes the device id the host hands to the SDK at start; the key line does not depend on it.
     */
    public static void init(String qimei36) {
    }

    public static String encode(byte[] bytes) {
        return ByteUtil.encode(bytes);
    }
}
