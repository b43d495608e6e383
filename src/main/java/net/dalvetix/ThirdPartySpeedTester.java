/*
 * Runs a periodic speed test against URLs listed in config and reports the timings in one batch.
 * checkAndStart returns early while a test is running and otherwise asks isTestDue whether the
 * configured expiry is still ahead and the interval since the last test has passed. startTest then
 * reads the URL list, sets state to InProgress, persists the start time in SharedPreferences and
 * measures each URL on TaskExecutor. When the background task finishes, finishTest sets state back
 * to Done and passes the results to SessionStatistics.
 */
package net.dalvetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.config2.ConfigManager;
import app.config2.ConfigStore;
import app.freeflow.server.SessionStatistics;
import app.shell.HttpClient;
import app.shell.TaskExecutor;
import com.tencent.base.Global;

import app.shell.net.NetworkUtil;
import app.logging.Logger2;

import java.util.ArrayList;

public class ThirdPartySpeedTester {

	public enum TestState {

		Done, // 测试完成,初次始化也是此状态
		InProgress// 正在测试
	}

	/**
	 * One URL's outcome: result is the int returned by HttpClient.request, timeCost the
	 * milliseconds measured around that call, url the full URL and cmd the URL without its query
	 * string.
	 */
	public class SpeedResult {
		public int result = 0;
		public long timeCost = 0;
		public String url;
		public String cmd;

		public String getCmd() {
			return cmd;
		}

		public int getResult() {
			return result;
		}

		public long getTimeCost() {
			return timeCost;
		}

		public String getUrl() {
			return url;
		}

		public void setCmd(String cmd) {
			this.cmd = cmd;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public void setTimeCost(long timeCost) {
			this.timeCost = timeCost;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		@Override
		public String toString() {
			return String.format("result = %d, timecost = %d, cmd = %s, url = %s", getResult(), getTimeCost(), getCmd(), getUrl());
		}
	}

	public String tag = ThirdPartySpeedTester.class.getName();
	public String prefsName = "third_party_speed_test";
	public String prefsDateKey = "speed_test_date";
	/**
	 * Volatile because the background task writes Done through finishTest, outside the
	 * synchronized methods that read state.
	 */
	public volatile TestState state = TestState.Done;
	/**
	 * 86,400,000 ms; also the floor for the interval, since isTestDue raises smaller configured
	 * values to it.
	 */
	public long intervalMs = 86400*1000; // 一天
	/**
	 * Wall-clock time of the last started test, loaded from SharedPreferences in the constructor
	 * so it survives restarts; 0 means no test has been recorded.
	 */
	public long lastTestTime = 0; 		 // 上次更新时间

	public static ThirdPartySpeedTester instance = null;
	public ThirdPartySpeedTester() {
		Context context = Global.getContext();
		SharedPreferences prefes = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		lastTestTime = prefes.getLong(prefsDateKey, 0);
	}

	public static synchronized ThirdPartySpeedTester getInstance() {
		if (instance == null) {
			instance = new ThirdPartySpeedTester();
		}
		return instance;
	}

	/**
	 * 修改状态为正在更新并保存更新时间
	 */
	public final void saveTestTime() {
		// The time is recorded when a test starts, not when it ends; commit writes the preference
		// synchronously.
		state = TestState.InProgress;
		Context context = Global.getContext();
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		lastTestTime = System.currentTimeMillis();
		editor.putLong(prefsDateKey, lastTestTime);
		editor.commit();
	}

	/**
	 * 上报测试结果并修改状态为完成
	 * 
	 * @param speedResultList
	 */
	public final void finishTest(ArrayList<SpeedResult> speedResultList) {
		state = TestState.Done;
		SessionStatistics.getInstance().reportBatch(speedResultList);
	}

	public final String stripQuery(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		int index = url.indexOf("?", 1);
		if (index > 1) {
			return url.substring(0, index);
		}
		return url;
	}

	public final HttpClient.NetType currentNetType() {
		// Any non-mobile network yields null, which is passed straight to HttpClient.request.
		if (NetworkUtil.isMobile()) {
			return HttpClient.NetType.MOBILE;
		} else {
			return null;
		}
	}

	/**
	 * 测试周期是否到期
	 * @return 是否需要进行测试
	 */
	public final boolean isTestDue() {
		long chkIntervalMs = intervalMs; // default
		long expire = 0;

		ConfigStore valueStore = ConfigManager.getInstance().getValueStore();
		if (valueStore != null) {
			// The configured interval cannot drop below one day; expire is an absolute time in ms,
			// and its default of 0 means no test is ever due.
			chkIntervalMs = valueStore.getLong("ThirdPartySpeedTestInterval", chkIntervalMs);
			if(chkIntervalMs < intervalMs) {
				chkIntervalMs = intervalMs;
			}
			expire = valueStore.getLong("ThirdPartySpeedTestExpire", 0);
		}
		Logger2.i(tag, "Expire = " + expire + ",InterVal = " + chkIntervalMs + ", theLastTestTime = " + lastTestTime);
		long nowTime = System.currentTimeMillis();
		// A test is due only while now is before expire and more than chkIntervalMs lies between
		// now and lastTestTime in either direction. Example: interval one day and last test 25
		// hours ago gives true.
		if (nowTime < expire) {
			if (Math.abs(nowTime - lastTestTime) > chkIntervalMs) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 第三方测速
	 */
	public synchronized void startTest() {
		final ArrayList<String> urls = new ArrayList<String>();

		// 测速串url地址
		ConfigStore valueStore = ConfigManager.getInstance().getValueStore();
		if (valueStore != null) {
			// URLs come from keys ThirdPartySpeedTestUrlUrl0 through
			// ThirdPartySpeedTestUrlUrl(N-1), where N is ThirdPartySpeedTestUrlNum; empty values
			// are logged and skipped.
			Long urlNum = valueStore.getLong("ThirdPartySpeedTestUrlNum", 0);
			for (int index = 0; index < urlNum; index++) {
				String key = "ThirdPartySpeedTestUrlUrl" + index;
				String value = (String) valueStore.getValue(key, null);
				if (!TextUtils.isEmpty(value)) {
					urls.add(value);
				} else {
					Logger2.e(tag, String.format("get settings key[%s] is empty", key));
				}
			}
		}
		// With no URLs no start time is saved, so the next checkAndStart may try again straight
		// away.
		if (urls.isEmpty()) {
			Logger2.e(tag, "urls is empty.");
			state = TestState.Done;
			return;
		}
		// Setting InProgress before queueing the task makes a second checkAndStart return early
		// even before the task runs.
		saveTestTime();
		// 异步线程进行测试
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				Log.i(tag, "third party speed test begin size = " + urls.size());
				ArrayList<SpeedResult> speedResultList = new ArrayList<SpeedResult>();
				for (String url : urls) {
					// A URL whose measurement throws is logged and left out of the results, while
					// the remaining URLs still run.
					try {
						if (TextUtils.isEmpty(url)) {
							continue;
						}
						long start = System.currentTimeMillis();
						int result = measureUrl(url);
						SpeedResult speedResult = new SpeedResult();
						speedResult.setUrl(url);
						speedResult.setCmd(stripQuery(url));
						speedResult.setResult(result);
						speedResult.setTimeCost(System.currentTimeMillis() - start);
						Logger2.i(tag, speedResult.toString());
						speedResultList.add(speedResult);
					} catch (Exception e) {
						Logger2.d(tag, "speed test one service fail");
					}
				}
				finishTest(speedResultList);
				urls.clear();
			}
		});
	}

	/**
	 * 检查是否需要更新测试,如果需要就开始,不需要就改回状态
	 */
	public synchronized void checkAndStart() {
		// Synchronized with startTest on the same instance, so two callers cannot both pass this
		// check and start two tests.
		if (state == TestState.InProgress) {
			Logger2.i(tag, "third party speed testing..");
			return;
		}
		if (!isTestDue()) {
			state = TestState.Done;
			Logger2.i(tag, "ignore third party speed test.");
			return;
		}
		startTest();
	}

	/**
	 * Issues a GET with an empty body on the current network type; the int it returns is stored
	 * unchanged as the SpeedResult result.
	 */
	public final int measureUrl(String uri) {
		Logger2.d(tag, "start test url=" + uri);
		return HttpClient.request(uri, "GET", "", false, currentNetType());
	}
}
