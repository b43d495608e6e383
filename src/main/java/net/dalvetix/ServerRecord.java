/*
 * Serializable list of ServerStat entries plus the time it was last stored; ScoreDataBase expires
 * records by timestamp.
 */
package net.dalvetix;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ServerRecord implements Serializable {

	/**
	 * 各服务器的统计信息
	 */
	public LinkedList<ServerStat> servers;
	/**
	 * 记录的下的存放的时间戳
	 */
	public long timestamp;

	public ServerRecord() {
		servers = new LinkedList<ServerStat>();
		timestamp = 0;
	}
	
	public List<ServerStat> getServers() {
		return servers;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 合并已存在的信息
	 * 
	 * @param newstat
	 */
	public void merge(ServerStat newstat) {
		// Matches by mServerIP and overwrites all four counters rather than summing them; a
		// newstat with a null IP never matches and is appended.
		if (newstat == null) {
			return;
		} else if (servers == null) {
			servers = new LinkedList<ServerStat>();
			servers.add(newstat);
		} else {
			boolean exist = false;
			for (ServerStat one : servers) {
				if (one != null && one.mServerIP != null) {
					if (one.mServerIP.equals(newstat.mServerIP)) {
						exist = true;
						one.mRecentlyRequestNum = newstat.mRecentlyRequestNum;
						one.mRecentlySlowRequestNum = newstat.mRecentlySlowRequestNum;
						one.mTotalRequestNum = newstat.mTotalRequestNum;
						one.mTotalSlowRequestNum = newstat.mTotalSlowRequestNum;
					}
				}
			}
			if (!exist) {
				servers.add(newstat);
			}
		}
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	@Override
	public String toString() {
		return "serverList = [" + servers + "]," +
				"timeStamp = " + timestamp;
	}
	
}
