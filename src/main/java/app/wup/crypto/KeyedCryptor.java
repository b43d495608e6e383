/*
 * CipherUtil cryptor whose type byte and key are both supplied by the caller; null input yields
 * null without calling CipherUtil.
 */
package app.wup.crypto;

import cipher.CipherUtil;

public class KeyedCryptor extends BaseCryptor
{
    public KeyedCryptor(byte type, byte[] tbKey)
    {
        super(type, tbKey);
    }

    @Override
    public byte[] decrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }

        return CipherUtil.decrypt(bytes, 0, bytes.length, getKey());
    }

    @Override
    public byte[] encrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }

        return CipherUtil.encrypt(bytes, 0, bytes.length, getKey());
    }

}
