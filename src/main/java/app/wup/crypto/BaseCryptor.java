/*
 * Base for payload cryptors: each holds a type byte and an optional key, subclasses supply encrypt
 * and decrypt, and some override getKey to derive the key instead.
 */
package app.wup.crypto;

public abstract class BaseCryptor
{

    public byte type = 0;

    public byte[] key = null;

    public BaseCryptor(byte type, byte[] key)
    {
        this.type = type;
        this.key = key;
    }

    public abstract byte[] decrypt(byte[] bytes);

    public abstract byte[] encrypt(byte[] bytes);

    public byte getType()
    {
        return type;
    }

    public byte[] getKey()
    {
        return key;
    }

}
