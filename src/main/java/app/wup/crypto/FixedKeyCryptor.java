/*
 * CipherUtil cryptor with type byte 2 whose 16-byte key is fixed at construction; it reads the key
 * field directly rather than through getKey.
 */
package app.wup.crypto;

import cipher.CipherUtil;

public class FixedKeyCryptor extends BaseCryptor
{

    public FixedKeyCryptor()
    {
        super((byte) 2, new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
    }

    @Override
    public byte[] decrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }
        return CipherUtil.decrypt(bytes, 0, bytes.length, key);
    }

    @Override
    public byte[] encrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }
        return CipherUtil.encrypt(bytes, 0, bytes.length, key);
    }

}
