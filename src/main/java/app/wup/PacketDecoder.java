/*
 * Parses one framed downstream packet. After setBuffer, decode reads a fixed header and stores its
 * flags, request id, crypt key and sequence in fields, then picks a cryptor. decodeDownstream then
 * decrypts the body, decompresses it if flagged, and unpacks it into a QmfDownstream. The fields
 * hold the state of the last decode, so the getters and getCryptor reflect that packet. Before any
 * decode, getCryptor sees the default type 1 with no key and returns null. Each packet that passes
 * the prefix check and is not a ping also switches the shared WnsCommandMap on or off.
 */
package app.wup;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.util.ByteUtil;
import app.util.BitUtil;
import app.wup.compress.CompressorFactory;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;
import app.wup.crypto.PlainCryptor;
import app.wns.command.WnsCommandMap;
import wns.account.KeyUtil;
import app.logging.Logger2;
import wns.request.RequestConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public class PacketDecoder {
    public static final String TAG = "d.n.o.q.f";
    public byte[] buffer;
    public byte[] cryptKey = null;
    public byte encryptType = 1;
    public boolean isResponse = false;
    public boolean needAck;
    public boolean partial = false;
    public boolean ping = false;
    public long requestId = 0;
    public int sequence = 0;
    public boolean split = false;
    public boolean ticketed = false;

    public boolean isPartial() {
        return this.partial;
    }


    public BaseCryptor getCryptor() {
        return createCryptorFor(this.encryptType, this.requestId);
    }


    /**
     * Type 1 uses the B2 ticket whose B2 bytes equal the key carried in the packet. The current
     * ticket wins, the previous ticket is used when only it matches, and when neither matches the
     * current ticket's key is used anyway. Type 2 uses a fixed-key cryptor, type 3 uses the A2
     * ticket key, and any other value gets no encryption. A missing ticket or key gives null.
     */
    public BaseCryptor createCryptorFor(byte encryptType, long requestId) {
        if (encryptType == 1) {
            if (this.cryptKey == null) {
                Logger2.e(TAG, "create Cryptor fail B2 is NULL");
                return null;
            }
            B2Ticket b2Ticket = KeyUtil.getB2Ticket(requestId);
            B2Ticket b2OldTicket = KeyUtil.getOldB2Ticket(requestId);
            if (b2Ticket != null && Arrays.equals(this.cryptKey, b2Ticket.getB2())) {
                if (b2Ticket.getB2Key() != null) {
                    return new KeyedCryptor(encryptType, b2Ticket.getB2Key());
                }
                return null;
            } else if (b2OldTicket == null || !Arrays.equals(this.cryptKey, b2OldTicket.getB2())) {
                Logger2.e(TAG, "B2 not match use new B2 ticket!");
                if (b2Ticket == null || b2Ticket.getB2Key() == null) {
                    return null;
                }
                return new KeyedCryptor(encryptType, b2Ticket.getB2Key());
            } else {
                Logger2.e(TAG, "B2 change, use old B2 ticket!");
                if (b2OldTicket.getB2Key() != null) {
                    return new KeyedCryptor(encryptType, b2OldTicket.getB2Key());
                }
                return null;
            }
        } else if (encryptType == 2) {
            return new FixedKeyCryptor();
        } else {
            if (encryptType != 3) {
                return new PlainCryptor();
            }
            A2Ticket a2Ticket = KeyUtil.getA2Ticket(requestId);
            if (a2Ticket == null || a2Ticket.getA2Key() == null) {
                return null;
            }
            return new KeyedCryptor(encryptType, a2Ticket.getA2Key());
        }
    }

    public final QmfDownstream decodeDownstream(byte[] buff, int dataStart, BaseCryptor cry, long requestId, int flags) {
        if (cry == null || buff == null) {
            return null;
        }
        // dataStart equal to the buffer length is allowed, and an empty body is passed to decrypt.
        if (dataStart < 0 || dataStart > buff.length) {
            Logger2.e(TAG, "invalid header length " + dataStart + ", data.len = " + buff.length);
            return null;
        }
        byte[] dbuff = new byte[(buff.length - dataStart)];
        System.arraycopy(buff, dataStart, dbuff, 0, buff.length - dataStart);
        byte[] decodeData = cry.decrypt(dbuff);
        if (decodeData != null) {
            // Flag 2 marks a compressed body. Flag 8 selects ZIP ahead of flag 4 for SNAPPY, and
            // neither flag means NONE.
            if (BitUtil.hasFlag(flags, 2)) {
                CompressorFactory.CompressType type;
                if (BitUtil.hasFlag(flags, 8)) {
                    type = CompressorFactory.CompressType.ZIP;
                } else if (BitUtil.hasFlag(flags, 4)) {
                    type = CompressorFactory.CompressType.SNAPPY;
                } else {
                    type = CompressorFactory.CompressType.NONE;
                }
                decodeData = CompressorFactory.forType(type).decompress(decodeData);
            }
            return WupTool.decode(QmfDownstream.class, decodeData);
        }
        Logger2.e(TAG, "decrypt failed , data.len = " + (buff != null ? buff.length : 0));
        return null;
    }

    public int getSequence() {
        return this.sequence;
    }

    public long getRequestId() {
        return this.requestId;
    }

    public boolean isNeedAck() {
        return this.needAck;
    }

    public boolean isSplit() {
        return this.split;
    }

    public boolean isTicketed() {
        return this.ticketed;
    }

    public boolean isPing() {
        return this.ping;
    }

    public boolean isResponse() {
        return this.isResponse;
    }


    public QmfDownstream decode() throws IOException {
        // Only ping is reset at the start. The other flag fields keep the previous packet's values
        // until this packet's flags are read.
        this.ping = false;
        if (this.buffer == null) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(this.buffer);
        // Header layout: a 4-byte prefix, 4 skipped bytes, a version byte, an encryption byte,
        // 4-byte flags, 4 skipped bytes, an 8-byte request id, a 2-byte key length, then the key.
        if (!ByteUtil.bytesEqual(ByteUtil.readBytes(bais, 4), RequestConfig.WNS_PREFIX)) {
            return null;
        }
        ByteUtil.readBytes(bais, 4);
        int version = bais.read();
        this.encryptType = (byte) bais.read();
        int flags = ByteUtil.bytesToInt(ByteUtil.readBytes(bais, 4));
        // A ping carries no body, so decoding stops here and returns null with ping set.
        if ((flags & 256) == 256) {
            Logger2.i(TAG, "this is ping request");
            this.ping = true;
            return null;
        }
        if ((flags & 16) == 16) {
            this.isResponse = true;
        } else {
            this.isResponse = false;
        }
        if ((flags & 32) == 32) {
            this.partial = true;
        } else {
            this.partial = false;
        }
        if ((flags & 2048) == 2048) {
            this.ticketed = true;
        } else {
            this.ticketed = false;
        }
        if ((flags & 64) == 64) {
            this.split = true;
        } else {
            this.split = false;
        }
        // This bit drives a process-wide switch, not a field of this decoder.
        if (BitUtil.hasFlag(flags, 512)) {
            WnsCommandMap.getInstance().setEnabled(true);
        } else {
            WnsCommandMap.getInstance().setEnabled(false);
        }
        if (BitUtil.hasFlag(flags, 128)) {
            this.needAck = true;
        } else {
            this.needAck = false;
        }
        ByteUtil.readBytes(bais, 4);
        byte[] requestIdBuff = new byte[8];
        ByteUtil.readFully(bais, requestIdBuff, 0, 8);
        long requestId = ByteUtil.bytesToLong(requestIdBuff);
        this.requestId = requestId;
        byte[] cryptKeyLenBuff = new byte[2];
        ByteUtil.readFully(bais, cryptKeyLenBuff, 0, 2);
        int cryptKeyLen = ByteUtil.bytesToShort(cryptKeyLenBuff);
        // A negative length, or one longer than the remaining bytes, aborts before the key array
        // is allocated.
        if (cryptKeyLen < 0 || cryptKeyLen > bais.available()) {
            Logger2.e(TAG, "invalid crypt key length " + cryptKeyLen);
            return null;
        }
        this.cryptKey = new byte[cryptKeyLen];
        ByteUtil.readFully(bais, this.cryptKey, 0, cryptKeyLen);
        // 28 is the fixed part listed above: 4+4+1+1+4+4+8+2.
        int headerLen = 28 + cryptKeyLen;
        BaseCryptor cry = createCryptorFor(this.encryptType, requestId);
        if (cry == null) {
            Logger2.e(TAG, "createCryptor fail");
            return null;
        }
        // E.g. a 16-byte key with version 3 gives 44 + 8, so the body starts at byte 52.
        int packetLen = readVersionFields(bais, headerLen, version);
        QmfDownstream qmfDownstream = decodeDownstream(this.buffer, packetLen, cry, requestId, flags);
        if (qmfDownstream == null) {
            Logger2.e(TAG, "[C:" + this.sequence + "]" + "downstream is null, headerLen =" + packetLen + ", flag = " + flags + "enc = " + ((int) this.encryptType) + " , datas=" + ByteUtil.encode(this.buffer));
            return null;
        } else if (version <= 2) {
            return qmfDownstream;
        } else {
            if (qmfDownstream.seq != this.sequence && qmfDownstream.seq < 1) {
                qmfDownstream.seq = this.sequence;
            }
            return qmfDownstream;
        }
    }

    // version 2 adds 4 header bytes, versions 3 and 4 add 8 and carry the sequence
    public final int readVersionFields(ByteArrayInputStream bais, int headerLen, int version) throws IOException {
        // Only versions 3 and 4 update sequence. Other versions leave the value from an earlier
        // packet.
        if (version != 2) {
            if (version != 3 && version != 4) {
                return headerLen;
            }
            ByteUtil.readBytes(bais, 4);
            headerLen += 4;
            this.sequence = ByteUtil.bytesToInt(ByteUtil.readBytes(bais, 4));
        } else {
            ByteUtil.readBytes(bais, 4);
        }
        return headerLen + 4;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }
}
