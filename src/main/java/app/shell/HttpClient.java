package app.shell;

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
}
