package cipher;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import common.util.RandomUtil;

/**
 * The body cipher of the access link and the cryptors: AES-128 in GCM mode under a 16-byte key,
 * with a fresh 12-byte nonce put before the sealed bytes. Any failure, including a wrong key or a
 * changed or cut body, gives null.
 */
public class CipherUtil {
    private static final int NONCE_LENGTH = 12;

    public static byte[] encrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            RandomUtil.getSecureRandom().nextBytes(nonce);
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(data, offset, length);
            return ByteBuffer.allocate(NONCE_LENGTH + sealed.length).put(nonce).put(sealed).array();
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, int offset, int length, byte[] key) {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            System.arraycopy(data, offset, nonce, 0, NONCE_LENGTH);
            return cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(data, offset + NONCE_LENGTH, length - NONCE_LENGTH);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
