/*
 * Any caller using it gets null back for every input, including empty arrays, so its results must
 * be null-checked.
 */
package app.wup.compress;

/**
 * Used for the SNAPPY type; has no implementation and always returns null.
 */
public class StubCompressor implements Compressor
{
    @Override
    public byte[] decompress(byte[] bytes)
    {
        return null;
    }

    @Override
    public byte[] compress(byte[] bytes)
    {
        return null;
    }
}
