package app.wup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.wup.compress.ZipCompressor;
import app.wup.crypto.FixedKeyCryptor;

@RunWith(RobolectricTestRunner.class)
public class PacketDecoderTest {

    /** A zipped, fixed-key reply is decrypted (not encrypted again) and decoded. */
    @Test
    public void decodesAnEncryptedZippedReply() throws Exception {
        QmfDownstream reply = new QmfDownstream();
        reply.uin = 10001;
        reply.serviceCmd = "wns.handshake";
        reply.busiData = new byte[]{7, 8, 9};
        byte[] body = new FixedKeyCryptor().encrypt(new ZipCompressor().compress(WupTool.encode(reply)));

        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(packet);
        out.write(new byte[]{'w', 'n', 's', 0});
        out.writeInt(36 + body.length);
        out.writeByte(3);          // version: header carries the sequence
        out.writeByte(2);          // fixed-key cryptor
        out.writeInt(0x2 | 0x8);   // compressed, zlib
        out.writeInt(65538);
        out.writeLong(10001);
        out.writeShort(0);         // no key
        out.writeInt(0);
        out.writeInt(42);          // sequence
        out.write(body);

        PacketDecoder decoder = new PacketDecoder();
        decoder.setBuffer(packet.toByteArray());
        QmfDownstream got = decoder.decode();

        assertEquals(42, got.seq);
        assertEquals("wns.handshake", got.serviceCmd);
        assertArrayEquals(new byte[]{7, 8, 9}, got.busiData);
    }
}
