package app.wup.compress;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import app.util.device.DeflateUtil;

/**
 * zlib: DeflateUtil compresses, and decompress inflates. Data that does not inflate to its end
 * gives null.
 */
public class ZipCompressor implements Compressor {

    @Override
    public byte[] decompress(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length * 2);
            byte[] buf = new byte[1024];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    @Override
    public byte[] compress(byte[] bytes) {
        return DeflateUtil.compress(bytes);
    }
}
