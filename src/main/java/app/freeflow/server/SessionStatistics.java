/*
 * Gathers timing and outcome data for opening a session and turns it into statistic reports. One
 * shared instance keeps the state for a round of attempts. reset clears that state and schedules
 * message 11 on the worker handler 30 seconds ahead. recordFailure and recordSuccess add
 * per-attempt entries to a capped log, and reportOpenSessionResult or reportOpenSession send the
 * final report, cancelling that message when the round took under 30 seconds.
 * reportOpenSessionTimeout reports a slower round, and the remaining methods send one-off reports
 * for server switches, leaving power saving and speed-result batches.
 */
package app.freeflow.server;

import android.os.Handler;
import android.os.SystemClock;

import app.config2.MapStore;
import app.logging.Logger2;
import app.monitor.AppStateMonitor.AppState;
import app.shell.net.NetworkUtil;
import app.stat.ReportManager;
import app.stat.Statistic;
import app.wns.connection.ApnHelper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.dalvetix.ThirdPartySpeedTester.SpeedResult;

public class SessionStatistics {

	private static final String TAG = "SessionStatstic";

	/**
	 * Indexed by the code passed to recordFailure, so only codes 0 to 2 are logged.
	 */
	public static final String[] errorMessages = new String[] {
			"connect fail",
			"handshake fail",
			"wrong package"
	};

	public int failCount = 0;		// open session的尝试次数
	public long sessionStartTime = 0;
	public String log = null;		// 记录日志
	public long firstTimeCost = 0;	// 第一次打开session花费的时间
	/**
	 * Taken from the connect cost of the first qualifying attempt and kept while it is nonzero.
	 */
	public long dnsTime = 0;		// DNS解析耗时

	public static SessionStatistics instance = null;

	public static synchronized SessionStatistics getInstance() {
		if (instance == null) {
			instance = new SessionStatistics();
		}
		return instance;
	}

	/**
	 * Sends one statistic per speed result, carrying its command, time cost, result and URL,
	 * inside a batch.
	 */
	public void reportBatch(ArrayList<SpeedResult> results) {
		ReportManager.getInstance().beginBatch();

		for (SpeedResult result : results) {
			Statistic stat = ReportManager.getInstance().newStatistic();
			stat.setValue(2,		1000315);
			stat.setValue(10,		result.getCmd());
			stat.setValue(12,		result.getTimeCost());
			stat.setValue(11,		result.getResult());
			stat.setValue(17,		result.getUrl());
			ReportManager.getInstance().report(stat);
		}
		ReportManager.getInstance().beginBatch();
		ReportManager.getInstance().endBatch();
	}

	// 追加日志，只保留最后4096个字符
	public final void appendLog(String s) {
		if (log == null) {
			log = new String("");
		}
		// A null argument still leaves log non-null, as an empty string.
		if (s == null) {
			return;
		}
		// A single string longer than the cap replaces the log with its own last 4096 characters;
		// otherwise both are joined and trimmed, e.g. 4000 existing plus 200 new gives 4200, of
		// which the first 104 are dropped.
		int length = s.length();
		if (length > 4096) {
			log = s.substring(length - 4096);
			return;
		}
		log = log + s;
		int newLength = log.length();
		if (newLength > 4096) {
			log = log.substring(newLength - 4096);
		}
	}

	public void reportServerSwitch(ServerProfile oldServer,ServerProfile newServer,long timeStamp) {
		// Reports only when both servers are known, using the old server's encoded address and
		// port, then opens and closes a batch.
		if (null!=oldServer&&null!=newServer){
			String log = "old server is "+oldServer+",new server is"+newServer;
			Statistic stat = ReportManager.getInstance().newStatistic();
			stat.setValue(10,		"wns.internal.crossopr");
			stat.setValue(15,		ApnHelper.getInstance().encodeName(oldServer.getIp()));
			stat.setValue(16,		oldServer.getPort());
			stat.setValue(9,		timeStamp);
			stat.setValue(11,		0); //已切换到新的Server上
			stat.setValue(17,		log);
			ReportManager.getInstance().report(stat);

			ReportManager.getInstance().beginBatch();
			ReportManager.getInstance().endBatch();
		}
	}

	/**
	 * Expects beignTime from SystemClock.elapsedRealtime, since the elapsed time is measured on
	 * that clock; codes 551 to 553 each get a text, and any other code is labelled wrong.
	 */
	public void reportExitPowerSaving(int errorCode,Session session,long timeStamp,long beignTime) {
		String name = "";
		int port = 0;
		//wns server
		if (session!=null){
			ServerProfile profile = session.getServerProfile();
			if (null!=profile){
				name = profile.getIp();
				port = profile.getPort();
			}
		}

		long elapseTime = SystemClock.elapsedRealtime()-beignTime;

		String log = "";
		switch (errorCode){
			case 552:
				log = "new session is available";
				break;
			case 553:
				log = "old session is unavailable";
				break;
			case 551:
				log = "old session is available";
				break;
			default:
				log = "wrong error code";
				break;
		}

		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10,		"wns.internal.exitpowersaving");
		stat.setValue(15,		ApnHelper.getInstance().encodeName(name));
		stat.setValue(16,		port);
		stat.setValue(9,		timeStamp);
		stat.setValue(12,		elapseTime);
		stat.setValue(11,		errorCode);
		stat.setValue(17,		log);
		ReportManager.getInstance().report(stat);
		Logger2.w(TAG, "exitPowerSavingStatistic:" + log + ",timeCost = " + elapseTime + "ms");
	}

	/**
	 * 在打开wns session超过30s时，上报wns.internal.opensession.time消息
	 */
	public void reportOpenSessionTimeout(Handler workerHandler, List<Session> sessions) {
		// Measured from the start set by reset; the attempt log so far is sent, with the first
		// session's address, or an empty address and port 0 when there is none.
		long timeCost = System.currentTimeMillis() - sessionStartTime;
		workerHandler.removeMessages(11);
		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, "wns.internal.opensession.time");

		// 获取IP和端口号
		String ip = new String("");
		int port  = 0;
		if ((sessions != null) && (sessions.size() > 0)) {
			ServerProfile profile = sessions.get(0).getServerProfile();
			if (profile != null) {
				ip    = profile.getIp();
				port  = profile.getPort();
			}
		}
		stat.setValue(15,		ApnHelper.getInstance().encodeName(ip));
		stat.setValue(16,		port);
		stat.setValue(12,		timeCost);
		stat.setValue(11,		-1);
		stat.setValue(17,		log);
		ReportManager.getInstance().report(stat);

		Logger2.w(TAG, "open Session timecost(" + timeCost + "ms) is more than 30000ms," + log);
	}

	/**
	 * Starts a new round: it clears counters and log, records the start time, and replaces any
	 * pending message 11 with one due in 30 seconds, so two are never pending.
	 */
	public void reset(Handler workerHandler) {
		failCount = 0;
		sessionStartTime = System.currentTimeMillis();
		log = new String("");
		firstTimeCost = 0;
		dnsTime = 0;
		workerHandler.removeMessages(11);
		workerHandler.sendEmptyMessageDelayed(11, 30000L);
	}

	/**
	 * Builds a prefix with the DNS time and the network (signal strength, Wi-Fi name or ethernet),
	 * picks a result code, and reports it under the same keys as the other reports.
	 */
	public void reportOpenSessionResult(ServerProfile server, int result, long beignTime, final Handler workerHandler, AppState appState, ConnectionListener listener) {

		if (log == null) log = new String("");
		long time = System.currentTimeMillis() - sessionStartTime;
		boolean success = false;
		int code = result;

		// 获取IP和端口号
		String ip   = new String("");
		int port = 0;
		if (server != null) {
			ip = server.getIp();
			port = server.getPort();
		}

		String cdn_info = "dnstime:" + dnsTime + "ms";
		if( NetworkUtil.isMobile() ) {
			cdn_info += "|signalStrength = " + NetworkUtil.getSignalStrength();
		} else if(NetworkUtil.isWifi()) {
			cdn_info += "|wifi = " + NetworkUtil.getWifiName();
		} else if(NetworkUtil.isEthernet()) {
			cdn_info += "|ethernet";
		}

		// Captured before the success entry below is appended, so the report text holds only the
		// earlier attempts.
		String lastOpensession = log;

		// 当最终result为失败时，根据cdn pic的测试结果来获知openSession失败的具体原因
		if (result == 0) {
			success = true;
			appendLog("No." + (failCount + 1) + ":" + server + ",APN = " + NetworkUtil.getApn()+"; timecost:" + time + "ms;"
					+ "succ = 1;Network available = "+ NetworkUtil.isNetworkAvailable() + "|");
			if (server != null) {
				// On success the server type picks the code, e.g. type 3 gives 543 and type 8
				// gives 572; other types keep the result value 0.
				switch (server.getType()) {
					case 1:
						code = 541;
						break;
					case 2:
						code = 542;
						break;
					case 3:
						code = 543;
						break;
					case 4:
						code = 544;
						break;
					case 5:
						code = 545;
						break;
					case 6:
						code = 546;
						break;
					case 8:
						code = 572;
						break;
					default:
						break;
				}
			}
			cdn_info += "|cdn_test=1;";
		} else {
			lastOpensession += "Open Session failed!";

			// Stays 1 if the check throws, so an unreachable picture counts as a failed check.
			int cdn_test_result = 1;
			try {
				cdn_test_result = CdnPicChecker.check();
			} catch (IOException e) {
				Logger2.e(TAG, "Unable to retrieve cdn pic", e);
			}

			Logger2.e(TAG, "retrieve cdn pic result is "+cdn_test_result);
			// With no network the code is 570; a check returning 0 gives 559 to 561 by app state;
			// a check returning 2 on Wi-Fi or ethernet gives 567 to 569; other nonzero results
			// give 564 to 566. For example, 2 on Wi-Fi in Background gives 568, and an app state
			// outside these three keeps the raw result.
			if(NetworkUtil.isNetworkAvailable()){
				if(cdn_test_result != 0) {
					if ( cdn_test_result == 2 ) {
						if( NetworkUtil.isWifi() || NetworkUtil.isEthernet() ) {
							if (appState == AppState.Foreground) code = 567;
							else if (appState == AppState.Background) code = 568;
							else if (appState == AppState.PowerSaving) code = 569;
						} else {
							if (appState == AppState.Foreground) code = 564;
							else if (appState == AppState.Background) code = 565;
							else if (appState == AppState.PowerSaving) code = 566;
						}
					} else {
						if (appState == AppState.Foreground) code = 564;
						else if (appState == AppState.Background) code = 565;
						else if (appState == AppState.PowerSaving) code = 566;
					}
					cdn_info += "|cdn_test=0;";
				} else {
					if (appState == AppState.Foreground) code = 559;
					else if (appState == AppState.Background) code = 560;
					else if (appState == AppState.PowerSaving) code = 561;
					cdn_info += "|cdn_test=1;";
				}
			} else {
				code = 570;
				cdn_info += "|cdn_test=1;";
			}
		}
		final String rpt = cdn_info+lastOpensession;

		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, "wns.internal.opensession");
		stat.setValue(15,		ApnHelper.getInstance().encodeName(ip));
		stat.setValue(16,		port);
		stat.setValue(9,		beignTime);
		stat.setValue(12,		time);
		stat.setValue(11,		code);
		stat.setValue(17,		rpt);
		ReportManager.getInstance().report(stat);

		// A failure or a slow success leaves message 11 pending.
		if ((time < 30000L) && success) {
			workerHandler.removeMessages(11);			// 只有在独立通道上报之前去掉该message
			Statistic statForTime = ReportManager.getInstance().newStatistic();
			statForTime.setValue(10, "wns.internal.opensession.time");
			statForTime.setValue(15,		ApnHelper.getInstance().encodeName(ip));
			statForTime.setValue(16,		port);
			statForTime.setValue(9,		beignTime);
			statForTime.setValue(12,		time);
			statForTime.setValue(11,		code);
			statForTime.setValue(17,		rpt);
			ReportManager.getInstance().report(statForTime);
		}

		Logger2.w(TAG, rpt+";total time cost = "+time+"ms");
	}

	/**
	 * Reports from recorded state rather than a live result: the time is firstTimeCost, and the
	 * code comes from the server type as above but without the type 8 case.
	 */
	public void reportOpenSession(ServerProfile server, long beignTime, Handler workerHandler) {
		if (log == null) log = new String("");
		long time = firstTimeCost;
		int code = 0;

		// 获取IP和端口号
		String ip   = new String("");
		int port = 0;
		if (server != null) {
			ip = server.getIp();
			port = server.getPort();
		}

		String cdn_info = "dnstime:" + dnsTime + "ms";
		if( NetworkUtil.isMobile() ) {
			cdn_info += "|signalStrength = " + NetworkUtil.getSignalStrength();
		} else if(NetworkUtil.isWifi()) {
			cdn_info += "|wifi = " + NetworkUtil.getWifiName();
		} else if(NetworkUtil.isEthernet()) {
			cdn_info += "|ethernet";
		}

		cdn_info += "|cdn_test=1;";

		final String rpt = cdn_info+log;

		if (server != null) {
			switch (server.getType()) {
				case 1:
					code = 541;
					break;
				case 2:
					code = 542;
					break;
				case 3:
					code = 543;
					break;
				case 4:
					code = 544;
					break;
				case 5:
					code = 545;
					break;
				case 6:
					code = 546;
					break;
				default:
					break;
			}
		}

		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, "wns.internal.opensession");
		stat.setValue(15,		ApnHelper.getInstance().encodeName(ip));
		stat.setValue(16,		port);
		stat.setValue(9,		beignTime);
		stat.setValue(12,		time);
		stat.setValue(11,		code);
		stat.setValue(17,		rpt);
		ReportManager.getInstance().report(stat);

		// A zero firstTimeCost, left when no success was recorded, also passes this test.
		if (time < 30000L) {
			workerHandler.removeMessages(11);
			Statistic statForTime = ReportManager.getInstance().newStatistic();
			statForTime.setValue(10,		"wns.internal.opensession.time");
			statForTime.setValue(15,		ApnHelper.getInstance().encodeName(ip));
			statForTime.setValue(16,		port);
			statForTime.setValue(9,		beignTime);
			statForTime.setValue(12,		time);
			statForTime.setValue(11,		code);
			statForTime.setValue(17,		rpt);
			ReportManager.getInstance().report(statForTime);
		}

		Logger2.w(TAG, rpt);
	}

	public void recordFailure(Session currentSession, int code) {
		if (currentSession == null) return;
		// Codes above 2 are ignored, since errorMessages has no entry for them.
		if (code > 2) return;

		ServerProfile server = currentSession.getServerProfile();
		long time = currentSession.getConnectDuration();

		// For a type 4 server, the first failed attempt's connect cost becomes the DNS time.
		if ((server != null) && (4 == server.getType()) && (0 == dnsTime)) {
			dnsTime = currentSession.getConnectCost();
		}
		// After two logged attempts of either kind, this entry is numbered No.3.
		appendLog("No." + (++failCount) + ":" +server+",apn = "+ NetworkUtil.getApn() + ";timecost:"+time+"ms;succ = 0,msg = " + errorMessages[code] +
				";Network available = "+ NetworkUtil.isNetworkAvailable()+"|\n");
	}

	public void recordSuccess(Session currentSession) {
		if (currentSession == null) return;

		// Successes also advance failCount, so it counts every attempt and numbers both kinds of
		// entries.
		++failCount;

		long time = currentSession.getConnectDuration();
		// Only the first success in a round sets firstTimeCost, which reportOpenSession uses as
		// its time.
		if (0 == firstTimeCost) {
			firstTimeCost = time;
		}

		ServerProfile server = currentSession.getServerProfile();
		// Connect cost counts as DNS time only for the default host or one fixed backup host, and
		// only when it is not already set.
		if ((server != null) && (MapStore.DEFAULT_HOST.equals(server.getIp()) || "backup-access.example".equals(server.getIp()))) {
			if (0 == dnsTime) {
				dnsTime = currentSession.getConnectCost();
			}
		}

		appendLog("No."+ failCount + ":"+server+",APN = "+ NetworkUtil.getApn() + "; timecost:"+time+"ms;succ = 1;"
				+ "Network available = "+ NetworkUtil.isNetworkAvailable()+"|\n");
	}
}
