package app.freeflow.server;

/**
 * Readable names of a ServerProfile's protocol and type, for logs.
 */
public class ServerNames {
	public static final String[] TYPES = {"none", "dns", "redirect", "recent", "default ip", "backup dns",
			"cdn", "debug", "unknown", "free flow"};

	public static String protocolName(int protocol) {
		return protocol == 1 ? "tcp" : protocol == 2 ? "http" : "none";
	}

	public static String typeName(int type) {
		return type >= 0 && type < TYPES.length ? TYPES[type] : "unknown";
	}
}
