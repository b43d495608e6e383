/*
 * Serializable request counters for one server IP, giving totals and recent values for all
 * requests and for slow ones; ServerRecord.merge copies all four counters onto a stored entry with
 * the same IP.
 */
package net.dalvetix;

import java.io.Serializable;

public class ServerStat implements Serializable {

	/**
	 * 服务器IP
	 */
	public String mServerIP;
	
	/**
	 * 总的请求数
	 */
	public long mTotalRequestNum = 0;
	/**
	 * 总的慢请求数
	 */
	public long mTotalSlowRequestNum = 0;
	/**
	 * 最近的请求数
	 */
	public long mRecentlyRequestNum = 0;
	/**
	 * 最近的慢请求数
	 */
	public long mRecentlySlowRequestNum = 0;

	@Override
	public String toString() {
		return "mServerIP = [" + mServerIP + "," + "mTotalRequestNum = " + mTotalRequestNum + "," + "mTotalSlowRequestNum = " + mTotalSlowRequestNum + "," + "mRecentlyRequestNum = " + mRecentlyRequestNum
				+ "," + "mRecentlySlowRequestNum = " + mRecentlySlowRequestNum + "]";
	}
}
