package app.sdk.wns.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import app.freeflow.server.EventCallback;
import app.logging.Logger2;
import app.util.FileUtils;

/**
 * One socket link to one server, with a worker thread that runs the owner's posted messages and
 * every callback in order. A reader thread hands received bytes to the worker. Connect timeout
 * gives 514, any other connect failure or a broken read or write 516.
 */
public abstract class IConnection {
	public static final String TAG = "Connection";
	public static final int MAX_MESSAGES = 1000;

	public final ConnectionCallback callback;
	public final LinkedBlockingQueue<Runnable> messages = new LinkedBlockingQueue<>(MAX_MESSAGES);
	/** Sequence numbers handed to SendData and not yet written out. */
	public final Set<Integer> unsent = ConcurrentHashMap.newKeySet();
	public volatile boolean running = false;
	public volatile Socket socket = null;
	public Thread worker = null;
	public String serverIp = null;
	public int serverPort = 0;

	public IConnection(ConnectionCallback callback) {
		this.callback = callback;
	}

	/** 1 TCP, 2 HTTP. */
	public abstract int getConnectionType();

	/** The bytes written for one packet. */
	public abstract byte[] wrap(byte[] packet);

	public boolean start() {
		running = true;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				callback.onStart();
				while (running) {
					try {
						messages.take().run();
					} catch (InterruptedException e) {
						break;
					} catch (RuntimeException e) {
						Logger2.e(TAG, "message failed", e);
					}
				}
			}
		}, "Connection");
		worker.start();
		return true;
	}

	public void stop() {
		running = false;
		closeSocket();
		if (worker != null) {
			worker.interrupt();
		}
	}

	public boolean PostMessage(final int event, final Object arg, final int value, final EventCallback target) {
		return running && post(new Runnable() {
			@Override
			public void run() {
				target.onEvent(event, arg, value);
			}
		});
	}

	public boolean post(Runnable r) {
		return messages.offer(r);
	}

	/** Messages are taken as soon as they are queued. */
	public void wakeUp() {
	}

	public boolean isSendDone(int seqNo) {
		return !unsent.contains(seqNo);
	}

	public String getServerIP() {
		return serverIp;
	}

	public int getServerPort() {
		return serverPort;
	}

	/** Runs on the worker. An HTTP proxy, when given, is dialled instead of the server. */
	public void connect(String ip, int port, String proxyIp, int proxyPort, int timeout, int flags) {
		serverIp = ip;
		serverPort = port;
		boolean viaProxy = proxyIp != null && proxyIp.length() > 0 && getConnectionType() == 2;
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(viaProxy ? proxyIp : ip, viaProxy ? proxyPort : port), timeout);
			s.setTcpNoDelay(true);
		} catch (IOException e) {
			Logger2.w(TAG, "connect " + ip + ":" + port + " failed: " + e);
			FileUtils.closeQuietly(s);
			callback.onConnect(false, e instanceof SocketTimeoutException ? 514 : 516);
			return;
		}
		socket = s;
		startReader(s);
		callback.onConnect(true, 0);
	}

	public void startReader(final Socket s) {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[8192];
				try {
					InputStream in = s.getInputStream();
					int n;
					while ((n = in.read(buf)) > 0) {
						final byte[] data = new byte[n];
						System.arraycopy(buf, 0, data, 0, n);
						// waits while the queue is full, so no received bytes are dropped
						messages.put(new Runnable() {
							@Override
							public void run() {
								callback.onRecv(data);
							}
						});
					}
				} catch (IOException | InterruptedException e) {
					Logger2.i(TAG, "read ended: " + e);
				}
				try {
					messages.put(new Runnable() {
						@Override
						public void run() {
							// Only the socket still in use reports its loss.
							if (socket == s) {
								closeSocket();
								callback.onError(516);
							}
						}
					});
				} catch (InterruptedException e) {
					// nothing interrupts the reader
				}
			}
		}, "ConnectionReader");
		reader.setDaemon(true);
		reader.start();
	}

	/** Runs on the worker: writes the packet, then reports it alive, or the link broken. */
	public void SendData(byte[] data, int seqNo, int timeout, int retry) {
		Socket s = socket;
		if (s == null) {
			callback.onError(516);
			return;
		}
		unsent.add(seqNo);
		try {
			OutputStream out = s.getOutputStream();
			out.write(wrap(data));
			out.flush();
		} catch (IOException e) {
			Logger2.w(TAG, "send failed: " + e);
			closeSocket();
			callback.onError(516);
			return;
		}
		unsent.remove(seqNo);
		callback.onAlive(seqNo);
	}

	/** Runs on the worker. */
	public void disconnect() {
		closeSocket();
		callback.onDisconnect();
	}

	public void closeSocket() {
		Socket s = socket;
		socket = null;
		FileUtils.closeQuietly(s);
	}
}
