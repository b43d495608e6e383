/*
 * DES-encrypts and decrypts with a key rebuilt on every call from the Wi-Fi MAC address and a
 * device tag. getKey calls buildKey, which joins getWifiMacAddress and getDeviceTag. The bytes go
 * to buildDesKey and then to desEncrypt or desDecrypt. Every exception in the DES steps is caught
 * without logging, and the method returns null.
 */
package app.wup.crypto;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import common.util.RandomUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class WifiCryptor extends BaseCryptor
{
    public Context context = null;

    public WifiCryptor(Context context)
    {
        // Shares type byte 4 with ConfigCryptor; the key field stays null because getKey is
        // overridden.
        super((byte) 4, null);
        this.context = context;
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
        return buildKey();
    }

    /**
     * Builds the tag from lower-cased Build.DEVICE followed by the decimal hashCode of
     * Build.MANUFACTURER. For example, device Foo and a manufacturer hash of 42 give foo42; a
     * negative hash adds a minus sign.
     */
    public final String getDeviceTag()
    {
        StringBuilder sb = new StringBuilder();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.DEVICE;
        sb.append(model.toLowerCase()).append(manufacturer.hashCode());
        return sb.toString();
    }

    /**
     * Key is the Wi-Fi MAC address followed by the device tag.
     */
    public byte[] buildKey()
    {
        byte[] key = { 0, 1, 2, 3, 4, 5 };
        String wifiMac = getWifiMacAddress();
        // Example: MAC aa:bb and tag foo42 give aa:bbfoo42, and only its first 8 bytes matter to
        // DESKeySpec.
        String baseKey = wifiMac + getDeviceTag();
        if (baseKey != null)
        {
            key = baseKey.getBytes();
        }
        return key;
    }

    public static byte[] desEncrypt(byte[] bytes, byte[] key)
    {
        try
        {
            // Each call fetches a SecureRandom from RandomUtil and a new Cipher, so no cipher
            // state is shared between calls.
            SecureRandom sr = RandomUtil.getSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, buildDesKey(key), sr);
            return cipher.doFinal(bytes);
        }
        catch (Exception e)
        {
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
        }

        return null;
    }

    /**
     * Unlike ConfigCryptor's version it is not synchronized. DESKeySpec needs at least 8 key
     * bytes, uses only the first 8, and any exception here gives null.
     */
    public static SecretKey buildDesKey(byte[] key)
    {
        try
        {
            DESKeySpec desKeySpec = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            return keyFactory.generateSecret(desKeySpec);
        }
        catch (Exception e)
        {
        }

        return null;
    }

    public final String getWifiMacAddress()
    {
        // Without a context, Wi-Fi service or connection info, no MAC is added and the key comes
        // from the device tag only.
        String macAddress = "";
        if (context != null)
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null)
            {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null)
                {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        }

        return macAddress;
    }
}
