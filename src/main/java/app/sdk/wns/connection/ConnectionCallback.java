package app.sdk.wns.connection;

/**
 * What a connection reports to its owner, always on the connection's own worker thread.
 */
public interface ConnectionCallback {
	boolean onStart();

	boolean onConnect(boolean success, int errCode);

	boolean onDisconnect();

	boolean onError(int errCode);

	boolean onTimeout(int seqNo, int errCode);

	boolean onRecv(byte[] data);

	/** The data sent for seqNo is written out. */
	boolean onAlive(int seqNo);

	boolean onRefresh(int seqNo);
}
