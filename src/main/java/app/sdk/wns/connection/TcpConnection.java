package app.sdk.wns.connection;

/**
 * A plain TCP link: packets go out as they are.
 */
public class TcpConnection extends IConnection {
	public TcpConnection(ConnectionCallback callback) {
		super(callback);
	}

	@Override
	public int getConnectionType() {
		return 1;
	}

	@Override
	public byte[] wrap(byte[] packet) {
		return packet;
	}
}
