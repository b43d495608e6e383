/*
 * Encrypts a string parameter with an RSA public key given as Base64 text. encryptParam
 * URL-encodes the string as UTF-8, encrypts the bytes through rsaEncrypt, and Base64-encodes the
 * cipher text without line breaks. Both Base64 helpers return null for null input, and the encoder
 * also returns null for an empty array.
 */
package com.tencent.aisee.proguard;

import android.util.Base64;
import android.util.Log;

import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    /**
     * Returns null on any failure, including a bad key or data too long for the key, because every
     * exception is caught and printed.
     */
    public static String encryptParam(String data, String pubKey) {
        String result = null;
        try {
            // URL-encoding can lengthen the data, since a two-byte UTF-8 character becomes six
            // characters such as %C3%A9, and this counts against the RSA size limit.
            String encodeData = URLEncoder.encode(data, "UTF-8");
            byte[] bytes = encodeData.getBytes("UTF-8");
            bytes = RsaEncryptor.rsaEncrypt(bytes, pubKey);
            result = RsaEncryptor.base64Encode(bytes);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String base64Encode(final byte[] key) {
        if (key == null || key.length == 0) {
            Log.w("feedback", "key is null");
            return null;
        }

        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(final String key) {
        if (key == null) {
            Log.w("feedback", "key is null");
            return null;
        }
        return Base64.decode(key, Base64.NO_WRAP);
    }

    /**
     * 使用RSA公钥加密消息
     */
    public static byte[] rsaEncrypt(byte[] data, String publicKey) throws Exception {
        // The key is decoded and wrapped outside the try block, so errors there propagate without
        // the warning log.
        byte[] keyBytes = RsaEncryptor.base64Decode(publicKey);
        final X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        try {
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            final PublicKey publicKeyRet = keyFactory.generatePublic(x509EncodedKeySpec);
            // 对数据加密
            final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyRet);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (InvalidKeySpecException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (NoSuchPaddingException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (InvalidKeyException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (IllegalBlockSizeException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (BadPaddingException e) {
            Log.w("decryptData error!", e);
            throw e;
        } catch (Exception e) {
            Log.w("decryptData error!", e);
            throw e;
        }
    }
}
