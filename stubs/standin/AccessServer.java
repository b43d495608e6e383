// Stand-in for the access server the app's long-lived link talks to (the maker's server). It
// speaks the link's packet protocol on 127.0.0.1 over TCP, or HTTP POSTs on the same port, with
// the project's own codec, struct, cipher and compressor classes, and answers every command from
// what it received. The access library's log server speaks the same protocol, so it stands in
// for that one too.
package standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wns.jce.PUSHAPI.Push;
import com.tencent.wns.jce.QMF_LOG.LogInfo;
import com.tencent.wns.jce.QMF_LOG.WnsCmdReportLog;
import com.tencent.wns.jce.PUSHAPI.STMsg;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_req;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_rsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonyUidExtraRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetAnonymousUidBusiRsp;
import com.tencent.wns.jce.QMF_SERVICE.TokenInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTestSpeedIpListRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTokenRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetUidByBusiIdRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginNoUinReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginNoUinRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdLoginRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdPushRegisterRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsSpeedTestIpInfo;
import com.tencent.wns.openssl.OpenSSLNative;
import com.tencent.wnsilivehead.wnshead$ForwardReq;
import com.tencent.wnsilivehead.wnshead$ForwardRsp;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.jce.JceDecoder;
import d.k.b.a.JceStruct;
import app.util.ByteUtil;
import app.wup.BufferUtil;
import app.wup.WupTool;
import app.wup.compress.CompressorFactory;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;
import app.wup.crypto.PlainCryptor;
import cipher.CipherUtil;
import wns.request.RequestConfig;

/**
 * start() listens on a free port; received holds every upstream as decoded (business bytes
 * inflated), muted names commands left unanswered, failing gives commands that fail (command to
 * its error code: the business side's code, or for a "wns." command the server's wnsCode), push(...) sends a push to the connected
 * clients and closeClients() drops them. B2 tickets it issues (anonymous uid, login without uin,
 * login, ticket refresh, uid by business id) are checked on every later packet that uses one; log
 * off forgets them. "wns.getuid" gives each business id (an openid, a code) a uid of its own and
 * keeps it; "wns.gettoken" gives a new access token; "wns.getconfig" gives the sections in configs,
 * with their version as the cookie, unless the request's cookie is that version already.
 * It is the access library's log server too: the chunks of each "wns.reportlog" upload are put
 * together in reportedLogs. "wns.gettestip" is answered with its own address to speed-test, or the
 * ports in testPorts (on 127.0.0.1); it listens on a port below 32768, as those lists carry ports as
 * signed 16-bit numbers.
 */
public class AccessServer {
	public static final int BAD_TICKET = 1903;

	public final List<QmfUpstream> received = new CopyOnWriteArrayList<>();
	public final Set<String> muted = ConcurrentHashMap.newKeySet();
	public final Map<String, Integer> failing = new ConcurrentHashMap<>();
	public final List<Client> clients = new CopyOnWriteArrayList<>();
	/** Files uploaded to the log server side ("wns.reportlog", over HTTP), by batch id. */
	public final Map<Long, byte[]> reportedLogs = new ConcurrentHashMap<>();
	/** Issued B2 tickets, by their bytes: {uin, key, uid}. */
	public final Map<ByteBuffer, Object[]> tickets = new ConcurrentHashMap<>();
	public final OpenSSLNative ecdh = new OpenSSLNative();
	public final SecureRandom random = new SecureRandom();
	public final AtomicLong nextUin = new AtomicLong(10000);
	public final List<Integer> testPorts = new CopyOnWriteArrayList<>();
	/** Uids made for business ids ("type:id"). */
	public final Map<String, Long> uids = new ConcurrentHashMap<>();
	/** Config sections served by "wns.getconfig", each an encoded attribute map. */
	public final Map<String, byte[]> configs = new ConcurrentHashMap<>();
	public ServerSocket serverSocket;
	public int port;

	public AccessServer start() throws IOException {
		serverSocket = lowPortSocket();
		port = serverSocket.getLocalPort();
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Client client = new Client(serverSocket.accept());
					clients.add(client);
					Thread t = new Thread(client, "AccessServer.client");
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException e) {
				// closed
			}
		}, "AccessServer");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	/** A socket on 127.0.0.1 at a free port below 32768. */
	public static ServerSocket lowPortSocket() throws IOException {
		for (int i = 0;; i++) {
			try {
				return new ServerSocket(ThreadLocalRandom.current().nextInt(10000, 32768), 50, InetAddress.getByName("127.0.0.1"));
			} catch (BindException e) {
				if (i == 100) {
					throw e;
				}
			}
		}
	}

	public void stop() throws IOException {
		serverSocket.close();
		closeClients();
	}

	public void closeClients() {
		for (Client c : clients) {
			c.close();
		}
	}

	/** The first upstream of the command to arrive within the time, or null. */
	public QmfUpstream await(String cmd, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			for (QmfUpstream up : received) {
				if (cmd.equals(up.serviceCmd)) {
					return up;
				}
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Sends every connected TCP client a "wns.push" for uin carrying one message. */
	public void push(long uin, byte[] data) {
		long now = System.currentTimeMillis();
		STMsg msg = new STMsg();
		msg.addTime = now;
		msg.data = data;
		Push push = new Push();
		push.ptime = now;
		push.msgList = new ArrayList<>();
		push.msgList.add(msg);
		push(uin, "wns.push", WupTool.encode(push));
	}

	/** Sends every connected TCP client a push of the command (e.g. "wns.logupload") for uin. */
	public void push(long uin, String cmd, byte[] busiData) {
		QmfDownstream down = new QmfDownstream();
		down.uin = uin;
		down.serviceCmd = cmd;
		down.busiData = busiData;
		for (Client c : clients) {
			if (!c.http) {
				c.send(packet(uin, 0, new FixedKeyCryptor(), null, 0, WupTool.encode(down)));
			}
		}
	}

	/** A downstream packet, version 3: the header carries the sequence number. */
	public static byte[] packet(long uin, int seq, BaseCryptor cryptor, byte[] key, int flags, byte[] body) {
		byte[] enc = body == null ? new byte[0] : cryptor.encrypt(body);
		byte[] k = key == null ? new byte[0] : key;
		ByteBuffer b = ByteBuffer.allocate(36 + k.length + enc.length);
		b.put(RequestConfig.WNS_PREFIX).putInt(b.capacity()).put((byte) 3).put(cryptor.getType()).putInt(flags)
				.putInt(0).putLong(uin).putShort((short) k.length).put(k).putInt(0).putInt(seq).put(enc);
		return b.array();
	}

	public byte[][] issueTicket(long uin) {
		byte[] b2 = new byte[16];
		byte[] key = new byte[16];
		random.nextBytes(b2);
		random.nextBytes(key);
		byte[] uid = ("uid" + uin).getBytes(StandardCharsets.UTF_8);
		tickets.put(ByteBuffer.wrap(b2), new Object[] {uin, key, uid});
		return new byte[][] {b2, key, uid};
	}

	public WnsCmdLoginRsp loginRsp(long uin) {
		byte[][] t = issueTicket(uin);
		WnsCmdLoginRsp rsp = new WnsCmdLoginRsp();
		rsp.b2 = t[0];
		rsp.gtkeyB2 = t[1];
		rsp.uid = t[2];
		rsp.sUid = ByteUtil.hash(t[2]);
		return rsp;
	}

	/** A new access token (type 0xc1), valid for two hours. */
	public TokenInfo accessToken() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		TokenInfo token = new TokenInfo();
		token.type = 0xc1;
		token.token = ByteUtil.toHex(bytes, bytes.length).getBytes(StandardCharsets.US_ASCII);
		token.expireTime = System.currentTimeMillis() / 1000 + 7200;
		return token;
	}

	/** Fills the reply to one upstream; false leaves it unanswered. */
	public boolean answer(Client client, QmfUpstream up, QmfDownstream down, String keyId) {
		String cmd = up.serviceCmd;
		byte[] busi = up.busiBuff;
		Integer failure = failing.get(cmd);
		if (failure != null && cmd.startsWith("wns.")) {
			down.wnsCode = failure; // one of the server's own commands refused
			return !muted.contains(cmd);
		}
		switch (cmd) {
			case "wns.handshake":
				WnsCmdHandShakeRsp hs = new WnsCmdHandShakeRsp();
				hs.clientInfo = client.socket.getInetAddress().getHostAddress() + "/" + client.socket.getPort() + "/0";
				down.busiData = WupTool.encode(hs);
				break;
			case "wns.getanonymousuid": {
				WnsCmdGetAnonymousUidBusiReq req = WupTool.decode(WnsCmdGetAnonymousUidBusiReq.class, busi);
				WnsCmdGetAnonymousUidBusiRsp rsp = new WnsCmdGetAnonymousUidBusiRsp();
				rsp.anonyId = "anony" + nextUin.incrementAndGet();
				rsp.bizBuf = req.anonyBuff;
				rsp.loginRsp = loginRsp(up.uin);
				WnsCmdGetAnonyUidExtraRsp extra = new WnsCmdGetAnonyUidExtraRsp();
				extra.pubKey = ecdh.b(keyId);
				byte[] body = WupTool.encode(rsp);
				down.busiData = req.fallback == 1 ? body
						: CipherUtil.encrypt(body, 0, body.length, ecdh.a(req.pubKey, keyId));
				down.extra = extra(cmd, extra);
				break;
			}
			case "wns.loginnouin": {
				WnsCmdLoginNoUinReq req = WupTool.decode(WnsCmdLoginNoUinReq.class, busi);
				WnsCmdLoginNoUinRsp rsp = new WnsCmdLoginNoUinRsp();
				rsp.uin = nextUin.incrementAndGet();
				rsp.publicKey = ecdh.b(keyId);
				byte[] body = WupTool.encode(loginRsp(rsp.uin));
				down.busiData = CipherUtil.encrypt(body, 0, body.length, ecdh.a(req.publicKey, keyId));
				down.extra = extra(cmd, rsp);
				break;
			}
			case "wns.login":
			case "wns.getb2":
				down.busiData = WupTool.encode(loginRsp(up.uin));
				break;
			case "wns.getuid": {
				WnsCmdGetUidByBusiIdReq req = WupTool.decode(WnsCmdGetUidByBusiIdReq.class, busi);
				long uid = uids.computeIfAbsent(req.busiType + ":" + req.busiCode, k -> nextUin.incrementAndGet());
				WnsCmdGetUidByBusiIdRsp rsp = new WnsCmdGetUidByBusiIdRsp();
				rsp.resultCode = 1;
				rsp.uid = req.busiCode;
				rsp.ticket = String.valueOf(uid);
				rsp.loginInfo = loginRsp(uid);
				rsp.cookie = req.busiBuff;
				TokenInfo token = accessToken();
				rsp.token = new String(token.token, StandardCharsets.US_ASCII);
				rsp.timestamp = token.expireTime;
				down.busiData = WupTool.encode(rsp);
				break;
			}
			case "wns.gettoken": {
				WnsCmdGetTokenRsp rsp = new WnsCmdGetTokenRsp();
				rsp.tokens = new ArrayList<>(List.of(accessToken()));
				down.busiData = WupTool.encode(rsp);
				break;
			}
			case "wns.getconfig": {
				mobile_get_config_req req = WupTool.decode(mobile_get_config_req.class, busi);
				mobile_get_config_rsp rsp = new mobile_get_config_rsp();
				rsp.configs = new HashMap<>(configs);
				rsp.cookies = Integer.toString(rsp.configs.hashCode());
				if (rsp.cookies.equals(req.cookie)) {
					rsp.configs.clear();
				}
				down.busiData = WupTool.encode(rsp);
				break;
			}
			case "wns.push.register":
			case "wns.anony.register":
				WnsCmdPushRegisterRsp reg = new WnsCmdPushRegisterRsp();
				reg.uid = ("uid" + up.uin).getBytes(StandardCharsets.UTF_8);
				reg.sUid = ByteUtil.hash(reg.uid);
				down.busiData = WupTool.encode(reg);
				break;
			case "wns.reportlog": {
				// one chunk of an uploaded file: its bytes at their offset, under the upload's batch
				WnsCmdReportLog log = WupTool.decode(WnsCmdReportLog.class, busi);
				LogInfo chunk = log.logs.get(0);
				byte[] file = reportedLogs.getOrDefault(log.reportTime, new byte[log.flags]);
				System.arraycopy(chunk.extraBytes, 0, file, chunk.flags, chunk.extraBytes.length);
				reportedLogs.put(log.reportTime, file);
				break;
			}
			case "wns.gettestip": {
				WnsCmdGetTestSpeedIpListRsp rsp = new WnsCmdGetTestSpeedIpListRsp();
				rsp.ipList = new ArrayList<>();
				for (int p : testPorts.isEmpty() ? List.of(port) : testPorts) {
					WnsSpeedTestIpInfo ip = new WnsSpeedTestIpInfo();
					ip.ip = ByteUtil.bytesToInt(ByteUtil.ipToBytes("127.0.0.1"));
					ip.domain = "127.0.0.1";
					ip.port = (short) p;
					rsp.ipList.add(ip);
				}
				down.busiData = WupTool.encode(rsp);
				break;
			}
			case "wns.logoff":
			case "wns.anony.logoff":
				tickets.values().removeIf(t -> (Long) t[0] == up.uin);
				break;
			default:
				if (!cmd.startsWith("wns.") && !cmd.startsWith("GroupService.")) {
					if (failure != null) {
						down.bizCode = failure;
						down.busiData = wnshead$ForwardRsp.newBuilder().setBusiErrorCode(failure)
								.setBusiErrorMsg("business error " + failure).build().toByteArray();
						break;
					}
					try {
						wnshead$ForwardReq req = wnshead$ForwardReq.parseFrom(busi);
						down.busiData = wnshead$ForwardRsp.newBuilder().setProxyCode(0)
								.setBusiBuf(ByteString.copyFrom(req.getBusiBuf().toByteArray())).build().toByteArray();
					} catch (InvalidProtocolBufferException e) {
						down.bizCode = 1;
						down.errMsg = "not a ForwardReq";
					}
				}
		}
		return !muted.contains(cmd);
	}

	public static byte[] extra(String key, JceStruct value) {
		JceDecoder map = new JceDecoder();
		map.setEncoding("UTF-8");
		map.put(key, value);
		return map.toBytes();
	}

	public class Client implements Runnable {
		public final Socket socket;
		public volatile boolean http = false;

		Client(Socket socket) {
			this.socket = socket;
		}

		public synchronized void send(byte[] packet) {
			try {
				OutputStream out = socket.getOutputStream();
				if (http) {
					out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + packet.length
							+ "\r\nConnection: Keep-Alive\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
				}
				out.write(packet);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		public void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			clients.remove(this);
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					handle(readPacket(in));
				}
			} catch (IOException e) {
				close();
			}
		}

		/** One upstream packet; an HTTP POST's body is one. */
		public byte[] readPacket(DataInputStream in) throws IOException {
			byte[] head = new byte[8];
			in.readFully(head);
			if (BufferUtil.hasMagic(head)) {
				byte[] packet = java.util.Arrays.copyOf(head, ByteUtil.readInt(head, 4));
				in.readFully(packet, 8, packet.length - 8);
				return packet;
			}
			http = true;
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			header.write(head);
			while (!header.toString("US-ASCII").endsWith("\r\n\r\n")) {
				header.write(in.readUnsignedByte());
			}
			int length = 0;
			for (String line : header.toString("US-ASCII").split("\r\n")) {
				if (line.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
			}
			byte[] packet = new byte[length];
			in.readFully(packet);
			return packet;
		}

		public void handle(byte[] packet) throws IOException {
			ByteBuffer b = ByteBuffer.wrap(packet);
			b.position(8);
			byte separator = b.get();
			byte cryptType = b.get();
			int flags = b.getInt();
			b.getInt();
			long uin = b.getLong();
			byte[] ticket = new byte[b.getShort()];
			b.get(ticket);
			int seq = 0;
			if (separator == 2) {
				b.getInt();
			} else if (separator == 3 || separator == 4) {
				b.getInt();
				seq = b.getInt();
			}
			if ((flags & 0x100) != 0) {
				send(packet(0, 0, new PlainCryptor(), null, 0x100, null));
				return;
			}
			byte[] body = new byte[b.remaining()];
			b.get(body);
			BaseCryptor cryptor = new PlainCryptor();
			if (cryptType == 2) {
				cryptor = new FixedKeyCryptor();
			} else if (cryptType == 3) {
				cryptor = null;
			} else if (cryptType == 1) {
				Object[] issued = tickets.get(ByteBuffer.wrap(ticket));
				cryptor = issued == null || (Long) issued[0] != uin ? null : new KeyedCryptor((byte) 1, (byte[]) issued[1]);
			}
			byte[] plain = cryptor == null ? null : cryptor.decrypt(body);
			QmfUpstream up = plain == null ? null : WupTool.decode(QmfUpstream.class, plain);
			QmfDownstream down = new QmfDownstream();
			down.uin = uin;
			if (up == null) {
				down.seq = seq;
				down.wnsCode = BAD_TICKET;
				down.errMsg = "unknown ticket";
				send(packet(uin, seq, new PlainCryptor(), null, 0, WupTool.encode(down)));
				return;
			}
			if (up.busiControl != null && up.busiControl.compFlag == 1) {
				up.busiBuff = CompressorFactory.zipCompressor.decompress(up.busiBuff);
			}
			received.add(up);
			down.seq = up.seq;
			down.serviceCmd = up.serviceCmd;
			if (answer(this, up, down, socket.getPort() + ":" + up.seq)) {
				send(packet(uin, up.seq, cryptor, cryptType == 1 ? ticket : null, 0, WupTool.encode(down)));
			}
		}
	}
}
