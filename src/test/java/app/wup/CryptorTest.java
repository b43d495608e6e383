package app.wup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.tencent.wns.openssl.OpenSSLNative;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import app.wup.compress.CompressorFactory;
import app.wup.compress.CompressorFactory.CompressType;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;
import cipher.CipherUtil;

/** The packet body's cipher and compressors, and the key agreement of logins without uin. */
public class CryptorTest {
    private final byte[] body = "a packet body that is long enough to span blocks".getBytes(StandardCharsets.UTF_8);

    @Test
    public void cipherRoundTripsAndRefusesWrongKeyOrCutBody() {
        KeyedCryptor b2 = new KeyedCryptor((byte) 1, "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        byte[] sealed = b2.encrypt(body);
        assertArrayEquals(body, b2.decrypt(sealed));
        assertNull(new FixedKeyCryptor().decrypt(sealed));
        assertNull(b2.decrypt(Arrays.copyOf(sealed, sealed.length - 1)));
        assertNull(b2.decrypt(new byte[3]));
    }

    @Test
    public void compressorsRoundTrip() {
        for (CompressType type : new CompressType[]{CompressType.ZIP, CompressType.GZIP, CompressType.NONE}) {
            assertArrayEquals(type.name(), body, CompressorFactory.forType(type).decompress(CompressorFactory.forType(type).compress(body)));
        }
        assertNull(CompressorFactory.forType(CompressType.ZIP).decompress(Arrays.copyOf(body, 10)));
    }

    @Test
    public void bothPartiesAgreeOnTheBodyKey() {
        OpenSSLNative client = new OpenSSLNative();
        OpenSSLNative server = new OpenSSLNative();
        byte[] clientPublic = client.b("10001");
        byte[] serverPublic = server.b("server");
        byte[] serverKey = server.a(clientPublic, "server");
        byte[] clientKey = client.a(serverPublic, "10001");
        assertArrayEquals(serverKey, clientKey);
        byte[] sealed = CipherUtil.encrypt(body, 0, body.length, serverKey);
        assertArrayEquals(body, CipherUtil.decrypt(sealed, 0, sealed.length, clientKey));
        assertNull(client.a(new byte[]{1, 2, 3}, "10001"));
    }
}
