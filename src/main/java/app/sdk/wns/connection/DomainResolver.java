package app.sdk.wns.connection;

import java.net.InetAddress;

import app.logging.Logger2;

/**
 * Resolves a server's host name to an address.
 */
public class DomainResolver {
	public static final DomainResolver instance = new DomainResolver();

	public static DomainResolver getInstance() {
		return instance;
	}

	/** The host's first address, or null when it does not resolve. */
	public String resolveHost(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (Exception e) {
			Logger2.w("DomainResolver", "resolve " + host + " failed: " + e);
			return null;
		}
	}
}
