/*
 * DES-encrypts and decrypts byte arrays with a key derived on every call from app storage. getKey
 * reads a random number saved in SharedPreferences, creating it on first use, and appends the
 * seed. The resulting bytes go to buildDesKey, and desEncrypt or desDecrypt then run the cipher.
 * Every failure is logged and returned as null.
 */
package app.wup.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import common.util.RandomUtil;
import app.logging.Logger2;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ConfigCryptor extends BaseCryptor
{
    public Context context = null;

    public String seed = "10000";

    public ConfigCryptor(Context context, String seed)
    {
        // Type byte 4, the same one WifiCryptor uses; the key field stays null because getKey is
        // overridden.
        super((byte) 4, null);
        this.context = context;
        this.seed = seed;
    }

    @Override
    public byte[] decrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }

        return desDecrypt(bytes, getKey());
    }

    @Override
    public byte[] encrypt(byte[] bytes)
    {
        if (bytes == null)
        {
            return null;
        }
        return desEncrypt(bytes, getKey());
    }

    @Override
    public byte[] getKey()
    {
        return getConfigKey();
    }

    /**
     * Key is a stored random value, created on first use, followed by the seed.
     */
    public byte[] getConfigKey()
    {
        if (context != null)
        {
            SharedPreferences sp = context.getSharedPreferences("wns.config.start", Context.MODE_PRIVATE);
            if (sp != null)
            {
                String hashTime = sp.getString("config.hashtime", "");
                // The first call generates a random long and commits it synchronously, so later
                // calls and later app runs derive the same key.
                if (TextUtils.isEmpty(hashTime))
                {
                    SecureRandom rand = new SecureRandom();
                    long random = rand.nextLong();
                    hashTime = String.valueOf(random);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("config.hashtime", hashTime);
                    editor.commit();
                }
                // Example: stored value 123 and seed 10000 give the string 12310000, whose
                // default-charset bytes become the key.
                hashTime = hashTime + seed;
                return hashTime.getBytes();
            }
        }

        // Without a context or preferences the key comes from the seed alone, or from a fixed
        // string when the seed is null.
        return (seed == null ? "HASHASHASHASH" : seed).getBytes();
    }

    public static byte[] desEncrypt(byte[] bytes, byte[] key)
    {
        try
        {
            SecureRandom sr = RandomUtil.getSecureRandom();
            // Getting a new Cipher on every call means no cipher state is shared between calls;
            // the default DES mode and padding must match on both sides.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, buildDesKey(key), sr);
            return cipher.doFinal(bytes);
        }
        catch (Exception e)
        {
            Logger2.e("DES", "CRYPT FAILED :(", e);
        }
        return null;
    }

    public static byte[] desDecrypt(byte[] bytes, byte[] key)
    {
        try
        {
            SecureRandom sr = RandomUtil.getSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, buildDesKey(key), sr);
            return cipher.doFinal(bytes);
        }
        catch (Exception e)
        {
            Logger2.e("DES", "DECRYPT FAILED :(", e);
        }

        return null;
    }

    /**
     * Synchronized on the class, so concurrent key builds run one at a time. DESKeySpec uses only
     * the first 8 key bytes and throws if fewer are given; that is logged and null is returned.
     * For 12310000 all eight bytes are used.
     */
    public synchronized static SecretKey buildDesKey(byte[] key)
    {
        try
        {
            DESKeySpec desKeySpec = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            return keyFactory.generateSecret(desKeySpec);
        }
        catch (Exception e)
        {
            Logger2.e("DES", "GET KEY FAILED :(", e);
        }

        return null;
    }

}
