/*
 * Describes one connection endpoint: host, port, optional proxy, protocol and a numeric type that
 * records where the entry came from. MultiServerManager builds lists of these, compares them with
 * isSameServer to avoid duplicate attempts, and stores copies as the remembered endpoints.
 */
package app.freeflow.server;

import java.io.Serializable;

public class ServerProfile implements Serializable {
	public String ip;
	public int port;
	public String proxyIp;
	public int proxyPort;
	public int protocol; // 1 TCP, 2 HTTP
	public int type;

	public ServerProfile(String ip, int port, int protocol,
			int type) {
		this(ip, port, null, 0, protocol, type);
	}

	public ServerProfile(String ip, int port, String proxyIp, int proxyPort, int protocol,
			int type) {
 

		this.ip = ip;
		this.port = port;
		this.proxyIp = proxyIp;
		this.proxyPort = proxyPort;
		this.protocol = protocol;
		this.type = type;
	}

	/**
	 * Equal when host, port and proxy host and port match; protocol and type are ignored. A
	 * profile with a null host or port 0 is never equal to anything, itself included, and proxy
	 * ports are compared only when both proxy hosts are set.
	 */
	public boolean isSameServer(ServerProfile server) {
		if(ip == null || port == 0 || server == null) {
			return false;
		}
		if (!ip.equals(server.getIp())) {
			return false;
		}
		if (port != server.getPort()) {
			return false;
		}
		if (proxyIp == null && server.getProxyIp() == null) {
			return true;
		} else if (proxyIp != null && server.getProxyIp() == null) {
			return false;
		} else if(proxyIp == null && server.getProxyIp() != null) {
			return false;
		} else if (proxyIp != null && !proxyIp.equals(server.getProxyIp())) {
			return false;
		} else if(proxyPort != server.getProxyPort()) {
			return false;
		}
		 
		return true;
	}
 

	public int getPort() {
		return port;
	}

	public String getIp() {
		return ip;
	}

	public String getProxyIp() {
		return proxyIp;
	}

	public int getProtocol() {
		return protocol;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public int getType() {
		return type;
	}

	/**
	 * Decides whether this profile should replace server: anything beats null, a profile without
	 * host or port never wins, a TCP one wins unless it is not type 2 and server is TCP type 2,
	 * and an HTTP one wins only when it is type 2 and server is not TCP. E.g. TCP type 4 against
	 * TCP type 2 gives false; HTTP type 2 against HTTP type 4 gives true.
	 */
	public boolean shouldPreferOver(ServerProfile server) {
		boolean result = false;
		
		if(server == null) {
			result = true;
		} else {
			if(ip == null || port == 0) {
				result = false;
				
			} else if(protocol == 1) {
				if(type == 2) {
					result = true;
				} else if(server.getProtocol() == 1 &&
						server.getType() == 2) {
					result = false;
				} else {
					result = true;
				}
				
				
			} else if(protocol == 2) {
				if(server.getProtocol() == 1) {
					result = false;
				} else if(type == 2) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
 
		}
		return result;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProxyIp(String proxyIp) {
		this.proxyIp = proxyIp;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "sIP = " + ip + 
				",sPort = " + port + 
				",pIP = " + proxyIp + 
				",pPort = " + proxyPort +
				",protocol = " + ServerNames.protocolName(protocol) + 
				",type = " + ServerNames.typeName(type);
	}
}
