package com.tencent.wns.openssl;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyAgreement;

/**
 * Stand-in for the access library's native key-agreement code (a JNI library): elliptic-curve
 * Diffie-Hellman on P-256 with the JDK. b(id) makes this instance's key pair for an id and gives
 * its public key (X.509 encoded); a(peerKey, id) agrees a secret with the peer's public key and
 * gives its first 16 SHA-256 bytes, the key CipherUtil takes. Any failure gives null.
 */
public class OpenSSLNative {

    private final Map<String, KeyPair> keyPairs = new HashMap<>();

    /** Whether the native code is usable; the JDK always provides it. */
    public static boolean c() {
        return true;
    }

    public synchronized byte[] b(String id) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            keyPairs.put(id, pair);
            return pair.getPublic().getEncoded();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized byte[] a(byte[] peerPublicKey, String id) {
        KeyPair pair = keyPairs.get(id);
        if (pair == null || peerPublicKey == null) {
            return null;
        }
        try {
            PublicKey peer = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(peerPublicKey));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(pair.getPrivate());
            agreement.doPhase(peer, true);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            return key;
        } catch (Exception e) {
            return null;
        }
    }
}
