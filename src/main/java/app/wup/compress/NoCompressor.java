/*
 * Pass-through compressor that returns the very array it is given, in both directions.
 */
package app.wup.compress;

public class NoCompressor implements Compressor {

    @Override
    public byte[] decompress(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] compress(byte[] bytes) {
        return bytes;
    }
}
