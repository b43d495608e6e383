/*
 * Encrypts and decrypts byte arrays through CipherUtil with a 16-byte key chosen on every call by
 * getSecretKey. The key comes from the constructor, else from the device's Android ID, else from
 * defaultKey. Both cryptor methods return null for null input.
 */
package app.wup.crypto;

import android.provider.Settings;

import com.tencent.base.Global;

import app.logging.Logger2;
import cipher.CipherUtil;

import java.util.Arrays;

public class DeviceIdCryptor extends BaseCryptor {
    public DeviceIdCryptor() {
        // Type byte 6 with no key, so getSecretKey falls through to the Android ID.
        super((byte) 6, null);
    }

    public DeviceIdCryptor(byte[] key) {
        super((byte) 6, key);
    }

    public static final byte[] defaultKey =
            {0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0};

    @Override
    public byte[] decrypt(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return CipherUtil.decrypt(bytes, 0, bytes.length, getSecretKey());
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return CipherUtil.encrypt(bytes, 0, bytes.length, getSecretKey());
    }

    // Uses the given key, else the Android ID, else the zero key; sized to 16 bytes.
    public byte[] getSecretKey() {
        try {
            byte[] ret = getKey();
            if (ret == null) {
                ret = getAndroidId();
            }

            if (ret == null) {
                ret = defaultKey;
            } else if (ret.length != 16) {
                // Arrays.copyOf pads short keys with zero bytes and truncates long ones. For
                // example, a 10-byte key gains six zero bytes, while a 16-byte ID is used as is.
                ret = Arrays.copyOf(ret, 16);
            }
            return ret;
        } catch (Exception e) {
            Logger2.e("cryptor", "getSecretKey failed,do something", e);
        }
        return defaultKey;
    }

    public byte[] getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(
                    Global.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A null ID maps to null so getSecretKey can try the next source.
            return androidId == null ? null : androidId.getBytes();

        } catch (Exception e) {
            Logger2.e("cryptor", "getDeviceKey failed,do something", e);
        }
        return null;
    }

}
