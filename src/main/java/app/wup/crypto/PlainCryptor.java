/*
 * Type 0 cryptor that returns its input array unchanged in both directions, null included.
 */
package app.wup.crypto;

public class PlainCryptor extends BaseCryptor
{
    public PlainCryptor()
    {
        super((byte) 0, null);
    }

    @Override
    public byte[] decrypt(byte[] bytes)
    {
        return bytes;
    }

    @Override
    public byte[] encrypt(byte[] bytes)
    {
        return bytes;
    }

}
