/*
 * Reassembles a TCP byte stream into whole packets and hands each one to a PacketListener. Callers
 * feed chunks through append, which copies them onto the end of buffer, growing it when they don't
 * fit, and then runs parseAll. parseAll keeps calling the parser chosen by mode until one reports
 * that no complete packet is buffered. parseNormalPacket gets its length from getPacketLen, which
 * first strips an HTTP response header when one is present, and may switch mode to 2; the TLV
 * parsers set mode back to 0 when a frame carries the last flag. Each successful parse removes its
 * bytes with consumeBytes, so buffer[0..position) holds only unparsed data.
 */
package app.freeflow.server;

import app.config2.ConfigManager;
import app.wup.BufferUtil;
import app.util.ByteUtil;
import app.logging.Logger2;

import java.util.Arrays;

/**
 * 拼包处理类
 *
 */
public class PacketBuffer {
    public static String TAG = "WupBuffer";
    /**
     * Holds received but unparsed bytes in [0, position); stays null when allocation fails in the
     * constructor, which makes append and consumeBytes return without doing anything.
     */
    public byte[] buffer = null;
	/**
	 * Count of valid bytes at the start of buffer, and also the offset where the next append
	 * writes.
	 */
	public int position = 0;
	/**
	 * May be null: parseNormalPacket then drops packets, while both TLV parsers treat a null
	 * listener as a decode error and throw.
	 */
	public PacketListener listener = null;
    /**
     * Selects the parser parseAll runs: 1 runs parseTlvPacket, 2 runs parseNewTlv and any other
     * value runs parseNormalPacket; starts at 0.
     */
    public int mode;

    /**
     * capacity is only the initial size, since append grows the array on demand; on
     * OutOfMemoryError the listener is already set but buffer stays null.
     */
    public PacketBuffer(PacketListener callback, int capacity) {
        this.listener = null;
        this.mode = 0;
        try {
            this.listener = callback;
            this.buffer = new byte[capacity];
        } catch (OutOfMemoryError e) {
            Logger2.e(TAG, "WupBuffer init failed", e);
        }
    }

    public void append(byte[] bytes) throws ErrorCodeException {
        // 初始化失败时buffer为空，直接返回
		if (buffer == null) {
			return;
		}

        // Grows to exactly position + bytes.length: a 16-byte array holding 10 bytes plus a
        // 12-byte chunk becomes 22 bytes, with no spare room until consumeBytes frees some.
        if (bytes.length > (buffer.length - position)) {
            try {
                byte[] rep = new byte[(bytes.length + position)];
                System.arraycopy(buffer, 0, rep, 0, position);
                System.arraycopy(bytes, 0, rep, position, bytes.length);
                buffer = rep;
                position += bytes.length;
            }
            catch (OutOfMemoryError e) {
                Logger2.e(TAG, "append new byte fail", e);
            }
        }
        else {
            System.arraycopy(bytes, 0, buffer, position, bytes.length);
            position += bytes.length;
        }
        // Parsing runs on every append, so listener callbacks happen synchronously inside append
        // on the caller's thread.
        parseAll();
    }

	/**
	 * 获取总包长，只处理wns类型的包
	 * 
	 * @return 	>0  	Wns包
	 * 			-1 		包数据不够
	 */
	public final long getPacketLen() throws ErrorCodeException {
		long packetlen = 0;
        // Fewer than 8 bytes cannot hold the length field read at offset 4, so the method waits
        // for more data; the log line is skipped when the buffer is empty.
        if (this.position < 8) {
            if (this.position != 0) {
                Logger2.i(TAG, "getPacketLen [position = " + this.position + "] < TCP_PACKAGE_HEADER_LENGTH(8)");
                return -1;
            }
			return -1;
		}

		/**
		 * 先处理HTTP的HEADER部分
		 */
        if (BufferUtil.isHttpResponse(buffer)) {
            // The copy limits the search to the first position bytes, so stale bytes past position
            // are not scanned.
            int contentIndex = BufferUtil.findHeaderEnd(Arrays.copyOf(buffer, position));
            if (contentIndex <= 0) {
                // An unfinished header is tolerated up to 2048 buffered bytes; beyond that the
                // first 2048 bytes are logged as text and the stream is rejected with code 517.
                if (this.position > 2048) {
                    Logger2.i(TAG, "HTTP CONTENT : " + ByteUtil.toText(buffer, 2048));
                    throw new ErrorCodeException("wrong packet，cannot find http header end", 517);
                } else {
                    return -1;
                }
            } else {
                consumeBytes(contentIndex);
                if (this.position < 8) {
                    return -1;
                }
            }
        }

        //再处理wns的格式描述
        if (!BufferUtil.hasMagic(buffer)) {
            Logger2.i(TAG, "no wns head: " + ByteUtil.toHex(buffer, 2048));
            throw new ErrorCodeException("wrong packet，no wns head", 517);
        } else {
            // The length is read as an unsigned int from offsets 4..7 into a long;
            // parseNormalPacket range-checks it.
            packetlen = ByteUtil.readUnsignedInt(buffer, 4);
            return packetlen;
        }
    }

	/**
	 * 解析新的TLV协议
	 * @throws app.freeflow.server.ErrorCodeException
	 */
	public final boolean parseNewTlv() throws ErrorCodeException {
		// The cap comes from config key MaxPacketSize and bounds both the frame length and the
		// uncompressed length.
		int MaxWupPacketSize = (int) ConfigManager.getInstance().getValueStore().getLong("MaxPacketSize");
		boolean compress = false;
		int unCompressLen = 0;
		int headLen = 0;
		int packetLen = 0;

        // Frame layout used here: bytes 1..4 hold the frame length, byte 5 the flags, and, when
        // compressed, bytes 6..9 the uncompressed length; the body follows the header and the
        // frame's final byte is excluded.
        if (this.position < 6) {
            return false;
        }
        packetLen = ByteUtil.readInt(this.buffer, 1);
        // 7 is the smallest frame that fits the 6-byte header plus the trailing byte.
        if (packetLen < 7 || packetLen > MaxWupPacketSize) {
            throw new ErrorCodeException("parseNewTlvPacket() [wrong packetlen = " + packetLen + "]", 517);
        }
        if (packetLen > position) {
            return false;
        }
        byte flag = buffer[5];
        // Bit 0 marks the last frame, after which parseAll returns to normal packets; bit 1 marks
        // a compressed body.
        boolean end = ((flag & 0x01) == 0x01);
        if (end) {
            mode = 0;
        }

        //是否包解压缩
        compress = ((flag & 0x02) == 0x02);
        if (compress) {
            headLen = 10;
            // A compressed frame needs at least 11 bytes: the 10-byte header plus the trailing
            // byte.
            if (packetLen < headLen + 1) {
                throw new ErrorCodeException("parseNewTlvPacket() [wrong packetlen = " + packetLen + "]", 517);
            }
            unCompressLen = ByteUtil.readInt(buffer, 6);
        } else {
            headLen = 6;
        }

        if (unCompressLen > MaxWupPacketSize) {
            throw new ErrorCodeException("parseNewTlvPacket() wrong unCompressLen = " + unCompressLen, 517);
        }
        // Example: an uncompressed frame of length 20 gives 20 - 6 - 1 = 13 body bytes, copied
        // from offset 6.
        int compressedDataSize = packetLen - headLen - 1;
        Logger2.i(TAG, "parseNewTlvPacket [packetLen = " + packetLen + ",compressLen = "
                + compressedDataSize + ", unCompressLen = " + unCompressLen + ",isCompressed = " + compress
                + ",isLast = " + end + "]");
        byte[] newBody = new byte[compressedDataSize];
        System.arraycopy(buffer, headLen, newBody, 0, compressedDataSize);
        // A false return also throws code 517 before consumeBytes, so the frame stays in the
        // buffer.
        if (listener == null || !listener.onTlvPacket(compress, end, unCompressLen, newBody)) {
            Logger2.i(TAG, "tlv new packet decode error: " + ByteUtil.toHex(buffer, packetLen));
            throw new ErrorCodeException("tlv new packet decode error", 517);
        }
        consumeBytes(packetLen);
        return true;
    }

	/**
	 * 普通协议的分包处理
	 * @return 是否解析出一个完整的包
	 * @throws app.freeflow.server.ErrorCodeException
	 */
	public final boolean parseNormalPacket() throws ErrorCodeException{
		int MaxWupPacketSize = (int) ConfigManager.getInstance()
                .getValueStore().getLong("MaxPacketSize");
		
		// getPacketLen may already have consumed an HTTP header, so every offset below is relative
		// to the start of the wns header.
		long packetlen = getPacketLen();
        if (packetlen == -1) {
            return false;
        } else if (packetlen < 8 || packetlen > MaxWupPacketSize) {
            throw new ErrorCodeException("[wrong packetlen = " + packetlen + "]", 517);
        } else if (packetlen > position) {
            // While the packet is incomplete, with at least 28 bytes buffered and byte 8 at least
            // 4, the short at offset 26 gives as; once 4 + 28 + as + 4 bytes exist, the int at 28
            // + as + 4 goes to onHttpContentLength. Example: as = 10 needs 46 bytes and reads
            // offset 42.
            if (position >= 28 && buffer[8] >= 4) {
                short as = ByteUtil.readShort(buffer, 26);
                if (as >= 0 && position >= 4 + (28 + as + 4)) {
                    Logger2.i(TAG, "[package size = " + packetlen + " position = " + position
                            + "]");
                    int i = ByteUtil.readInt(buffer, 28 + as + 4);
                    if (listener != null) {
                        listener.onHttpContentLength(i);
                    }
                }
            }
            return false;
        } else {
			// With the whole packet present, bit 0x80000 of the int at offset 10 chooses the
			// parser for the data that follows: set selects parseNewTlv (mode 2), clear selects
			// mode 0.
			int foot = ByteUtil.readInt(buffer, 10);
            foot = (foot & 0x80000) == 0x80000 ? 2 : 0;
            if (foot == 2) {
                mode = 2;
            } else {
                mode = 0;
            }
        }
        Logger2.i(TAG, "parseNormalPacket [packetLen = " + packetlen + "]");
        // The delivered array includes the header; the return value of onPacket is ignored.
        byte[] newBody = new byte[(int) (packetlen)];
        System.arraycopy(buffer, 0, newBody, 0, newBody.length);
        if (listener != null) {
            listener.onPacket(newBody);
        }
        consumeBytes((int) packetlen);
        return true;
    }

    /**
     * Each parse can change mode, so consecutive packets in one chunk may go to different parsers;
     * an exception from any parser stops the loop and reaches the caller of append.
     */
    public final void parseAll() throws ErrorCodeException {
        do {
            switch (mode) {
                // Although listed first, default only matches modes other than 1 and 2; continue
                // re-enters the loop, which reads mode again.
                default:
                    if (parseNormalPacket()) {
                        continue;
                    } else {
                        return;
                    }
                case 1:
                    if (parseTlvPacket()) {
                        continue;
                    } else {
                        return;
                    }
                case 2:
                    if (parseNewTlv()) {
                        continue;
                    } else {
                        return;
                    }
            }
        } while (true);
    }

    public final boolean parseTlvPacket()
            throws ErrorCodeException {
        int productVal, b, unCompressLen;
        boolean compress, end;
        int MaxWupPacketSize = (int) ConfigManager.getInstance().getValueStore().getLong("MaxPacketSize");
        int packetLen = 0;
        int headLen = 0;
        // Layout: bytes 0..3 hold the frame length, byte 4 the flags, and, when compressed, bytes
        // 5..8 the uncompressed length; unlike parseNewTlv the body runs to the frame end, so a
        // compressed frame of 30 yields 30 - 9 = 21 body bytes from offset 9.
        if (position < 5)
            return false;
        packetLen = ByteUtil.readInt(buffer, 0);
        if (packetLen < 5 || packetLen > MaxWupPacketSize) {
            throw new ErrorCodeException("parseTlvPacket() [wrong packetlen = " + packetLen + "]", 517);
        }
        if (packetLen > position)
            return false;
        productVal = buffer[4];
        end = (productVal & 0x01) == 1;
        // Bit 0 marks the last frame and returns parsing to normal packets.
        if(end){
            mode = 0;
        }
        compress = (productVal & 0x2) == 2;
        unCompressLen = 0;
        if (compress) {
            headLen = 9;
            // A compressed frame must at least cover its 9-byte header; an empty body passes this
            // check.
            if (packetLen < headLen) {
                throw new ErrorCodeException("parseTlvPacket() [wrong packetlen = " + packetLen + "]", 517);
            }
            unCompressLen = ByteUtil.readInt(buffer, 5);
        } else {
            headLen = 5;
        }
        if (unCompressLen > MaxWupPacketSize)
            throw new ErrorCodeException("parseTlvPacket() wrong unCompressLen = " + unCompressLen, 517);
        b = packetLen - headLen;
        Logger2.i(TAG, "parseTlvPacket [packetLen = " + packetLen + ",compressLen = " + b + ", unCompressLen = " + unCompressLen + ",isCompressed = " + compress + ",isLast = " + end + "]");
        byte[] body = new byte[b];
        System.arraycopy(buffer, headLen, body, 0, b);
        if (listener == null || !listener.onTlvPacket(compress, end, unCompressLen, body)) {
            Logger2.i(TAG, "tlv packet decode error: " + ByteUtil.toHex(buffer, packetLen));
            throw new ErrorCodeException("tlv packet decode error", 517);
        }
        consumeBytes(packetLen);
        return true;
    }

	/**
	 * 将处理过的字节从缓冲区中移除, 这是复制缓冲区部分数据的操作.
	 * 
	 * @param packetLen 已经处理过的字节
	 */
	public final void consumeBytes(int packetLen) {
		// Moves the count = position - packetLen remaining bytes down to offset 0: position 50 and
		// packetLen 30 moves bytes 30..49 to 0..19 and leaves position at 20. Forward copying
		// works because the destination lies below the source.
		if (buffer == null)
			return;
		int count = position - packetLen;
		position = 0;
		for (int i = 0; i < count; ++i)
			buffer[position++] = buffer[packetLen + i];
	}

	/**
	 * Discards buffered data and returns to normal parsing; buffer keeps its current size.
	 */
	public void reset() {
		position = 0;
        mode = 0;
	}
}
