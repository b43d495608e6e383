/*
 * Compresses byte arrays into zlib-format output using Deflater's default settings.
 */
package app.util.device;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class DeflateUtil {

    public static byte[] compress(byte[] data) {
        byte[] compressed = data;
        // Null or empty input is returned as the same reference, uncompressed. Otherwise, output
        // is drained in 256-byte chunks until the deflater reports finished.
        if (data != null && data.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Deflater compressor = new Deflater();
            compressor.setInput(data);
            compressor.finish();
            byte[] buf = new byte[256];
            while (!compressor.finished()) {
                out.write(buf, 0, compressor.deflate(buf));
            }
            compressor.finish();
            compressor.end();
            compressed = out.toByteArray();
        }
        return compressed;
    }

}
