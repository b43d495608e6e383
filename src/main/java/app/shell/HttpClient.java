package app.shell;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * HTTP access for the access link's helpers.
 */
public class HttpClient {
	/** The kind of network an HTTP exchange goes over. */
	public enum NetType {
		WIFI, MOBILE;

		/** The carrier's WAP gateway, which HTTP goes through on a WAP network. */
		public static final WapProxy wapProxy = new WapProxy();
	}

	/** Read from the system's proxy setting for the current access point. */
	public static class WapProxy {
		@SuppressWarnings("deprecation")
		public String getHost() {
			return android.net.Proxy.getDefaultHost();
		}

		@SuppressWarnings("deprecation")
		public int getPort() {
			return android.net.Proxy.getDefaultPort();
		}
	}

	/** How the last successful upload got through: not tried yet, directly, or over the proxy. */
	public enum TransportMode {
		NeverTry, Direct, ViaProxy
	}

	/** Which access point a request goes over; none (null) is the direct route. */
	public enum AccessPoint {
		Proxy
	}

	public static boolean isSuccess(int code) {
		return code == HttpURLConnection.HTTP_OK;
	}

	/**
	 * One request with body as its text (none when empty); the HTTP status, or -1. On a mobile
	 * network (MOBILE) it goes through the carrier's proxy when there is one.
	 */
	public static int request(String url, String method, String body, boolean followRedirects, NetType netType) {
		byte[] data = body == null || body.isEmpty() ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		return sendRequest(url, method, data, followRedirects, netType == NetType.MOBILE ? AccessPoint.Proxy : null,
				15000, 15000, null);
	}

	/**
	 * One request with data as its body; the HTTP status, or -1 when it could not be made. The
	 * Proxy access point goes through the system's proxy; host, when given, is sent as the Host
	 * header.
	 */
	public static int sendRequest(String url, String method, byte[] data, boolean followRedirects, AccessPoint accessPoint,
			int connectTimeout, int readTimeout, String host) {
		HttpURLConnection conn = null;
		try {
			Proxy proxy = Proxy.NO_PROXY;
			if (accessPoint == AccessPoint.Proxy && NetType.wapProxy.getHost() != null) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetType.wapProxy.getHost(), NetType.wapProxy.getPort()));
			}
			conn = (HttpURLConnection) new URL(url).openConnection(proxy);
			conn.setRequestMethod(method);
			conn.setInstanceFollowRedirects(followRedirects);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (host != null) {
				conn.setRequestProperty("Host", host);
			}
			if (data != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(data);
				}
			}
			return conn.getResponseCode();
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
