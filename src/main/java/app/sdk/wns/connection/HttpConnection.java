package app.sdk.wns.connection;

import java.nio.charset.StandardCharsets;

/**
 * An HTTP link: each packet goes out as the body of a POST on one kept-alive socket; the replies
 * come back as HTTP responses, whose headers PacketBuffer strips.
 */
public class HttpConnection extends IConnection {
	public HttpConnection(ConnectionCallback callback) {
		super(callback);
	}

	@Override
	public int getConnectionType() {
		return 2;
	}

	@Override
	public byte[] wrap(byte[] packet) {
		String host = serverIp + ":" + serverPort;
		byte[] head = ("POST http://" + host + "/ HTTP/1.1\r\nHost: " + host
				+ "\r\nConnection: Keep-Alive\r\nContent-Type: application/octet-stream\r\nContent-Length: "
				+ packet.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
		byte[] out = new byte[head.length + packet.length];
		System.arraycopy(head, 0, out, 0, head.length);
		System.arraycopy(packet, 0, out, head.length, packet.length);
		return out;
	}
}
