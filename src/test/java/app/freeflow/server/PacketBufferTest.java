package app.freeflow.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tencent.base.Global;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ConfigManager;
import app.wup.crypto.PlainCryptor;
import standin.AccessServer;

@RunWith(RobolectricTestRunner.class)
public class PacketBufferTest {
	final List<byte[]> packets = new ArrayList<>();
	final PacketBuffer buffer = new PacketBuffer(new PacketListener() {
		@Override
		public boolean onPacket(byte[] data) {
			packets.add(data);
			return true;
		}

		@Override
		public boolean onTlvPacket(boolean isCompressed, boolean isLast, int len, byte[] data) {
			return true;
		}

		@Override
		public boolean onHttpContentLength(int len) {
			return true;
		}
	}, 64);

	static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	@Test
	public void packetsSplitJoinedOrHttpWrappedComeOutWhole() throws Exception {
		Global.init(RuntimeEnvironment.getApplication(), null, null);
		ConfigManager.instance = new ConfigManager();
		byte[] p1 = AccessServer.packet(1, 1, new PlainCryptor(), null, 0, new byte[40]);
		byte[] p2 = AccessServer.packet(2, 2, new PlainCryptor(), null, 0, new byte[3]);

		buffer.append(Arrays.copyOf(p1, 10));
		assertEquals(0, packets.size());
		buffer.append(Arrays.copyOfRange(p1, 10, p1.length));
		buffer.append(concat(p2, p1));
		assertEquals(3, packets.size());
		assertArrayEquals(p2, packets.get(1));

		// An HTTP reply whose body comes in a later read.
		byte[] head = ("HTTP/1.1 200 OK\r\nContent-Length: " + p2.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
		buffer.append(concat(head, Arrays.copyOf(p2, 5)));
		buffer.append(Arrays.copyOfRange(p2, 5, p2.length));
		assertEquals(4, packets.size());
		assertArrayEquals(p2, packets.get(3));
	}
}
