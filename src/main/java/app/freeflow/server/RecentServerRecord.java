/*
 * Serializable per-network record of the last working TCP and HTTP endpoints and when they were
 * saved; MultiServerManager writes one in saveServer and reads it in updateRecentServers.
 */
package app.freeflow.server;

import java.io.Serializable;

public class RecentServerRecord implements Serializable {

	public ServerProfile recentTcpServer = null;
	public ServerProfile recentHttpServer = null;

	/**
	 * Milliseconds from System.currentTimeMillis at save time; stays 0 for a record never saved.
	 */
	public long timeStamp = 0;
 
	public ServerProfile getRecentHttpServer() {
		return recentHttpServer;
	} 

	public ServerProfile getRecentTcpServer() {
		return recentTcpServer;
	} 

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setRecentHttpServer(ServerProfile server) {
		recentHttpServer = server;
	}

	public void setRecentTcpServer(ServerProfile server) {
		recentTcpServer = server;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public String toString() {
		return "[recentlyTcpServerProfile = " + recentTcpServer + 
				",recentlyHttpServerProfile = " + recentHttpServer + 
				",timeStamp = " + timeStamp + "]";
	}
}
