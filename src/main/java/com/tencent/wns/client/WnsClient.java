/*
 * Wraps the service-host base class with convenience calls: each public method packs its arguments
 * into a BundleArgs holder and hands it to an inherited request method such as login, auth, oauth,
 * regGid, logout, reportLog or uploadFile, or writes a string setting through setExtraParams. Many
 * overloads only fill in defaults and forward to one fuller overload, so a change to the request
 * fields belongs in the last method of each chain. Loading the class cancels two alarm broadcasts,
 * and the Client constructor also sets up the report manager with the same client.
 */
package com.tencent.wns.client;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.logging.DebugLog;
import app.stat.ReportManager;
import app.wns.args.AuthCallback;
import app.wns.args.BundleArgs;
import app.wns.args.LoginCallback;
import app.wns.args.LogoutCallback;
import app.wns.args.OAuthCallback;
import sdk.wns.core.ipc.OldTicketCallback;
import app.wns.args.RegGidCallback;
import app.wns.args.ReportCallback;

import com.tencent.base.Global;
import com.tencent.wns.data.Client;
import com.tencent.wns.export.EmptyService;

import app.util.ByteUtil;

import wns.account.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WnsClient extends WnsServiceHost
{

	// cancel the master and slave alarm broadcasts when the class is loaded
	static {
		// Runs once, when the class is first initialized and before any constructor. getBroadcast
		// with request code 0 and no flags yields a PendingIntent for each action, and
		// AlarmManager.cancel removes every alarm set with a matching intent. Any exception is
		// logged as a warning and swallowed, because an exception escaping a static initializer
		// would leave the class unusable with ExceptionInInitializerError.
		try {
			AlarmManager alarmMgr = (AlarmManager) Global.getSystemService(Context.ALARM_SERVICE);
			// When no alarm service is returned, nothing is cancelled.
			if (alarmMgr != null) {
				Intent masterIntent = new Intent("com.tencent.wns.alarm.MASTER");
				Intent slaveIntent = new Intent("com.tencent.wns.alarm.SLAVE");
				PendingIntent masterAlarm = PendingIntent.getBroadcast(Global.getContext(), 0, masterIntent, 0);
				PendingIntent slaveAlarm = PendingIntent.getBroadcast(Global.getContext(), 0, slaveIntent, 0);
				alarmMgr.cancel(masterAlarm);
				alarmMgr.cancel(slaveAlarm);
			}
		} catch (Exception e) {
			WnsClientLog.w("WnsBinder", "There's Something Happened, Morgan may Know ... ");
		}
	}

	/**
	 * Leaves the base class in its default state and skips the report-manager setup that the
	 * Client constructor does.
	 */
	public WnsClient() {
	}

	public WnsClient(Client client)
	{
		// The base class receives the client first; init and setClient then get the same client,
		// and the milliseconds spent on this setup are logged as a perf line.
		super(client);
		long start = System.currentTimeMillis();
		ReportManager.getInstance().init(client);
		ReportManager.getInstance().setClient(client);
		DebugLog.logPerf("WnsClient init cost=" + (System.currentTimeMillis() - start));
	}

	public int getNetType()
	{
		return getNetModeType();
	}

	/**
	 * Uses the same fixed account name and login type as registerAnonymous, with guest off, push
	 * on and push flag 0.
	 */
	public void loginAnonymous(LoginCallback callback)
	{
		BundleArgs.LoginArgs args = new BundleArgs.LoginArgs();
		args.setNameAccount("999");
		args.setGuest(false);
		args.setPushEnable(true);
		args.setPushFlag(0);
		args.setLoginType(2);
		login(args, callback);
	}

	/**
	 * Sends an auth request with action 110 rather than a login, and carries the caller's
	 * busiData.
	 */
	public void registerAnonymous(AuthCallback callback, byte[] busiData)
	{
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs();
		args.setAction(110);
		args.setNameAccount("999");
		args.setLoginType(2);
		args.setBusiBuff(busiData);
		auth(args, callback);
	}

	public void oAuthPasswordQQ(String openID, String accessToken,
			long expireTime, OAuthCallback callback)
	{
		// Forwards with null business data; the five-argument form sets openid, token, expiry and
		// login type 3 before calling oauth.
		oAuthPasswordQQ(openID, accessToken, expireTime, callback, null);
	}

	public void oAuthPasswordQQ(String openID, String accessToken,
			long expireTime, OAuthCallback callback, byte[] busiData)
	{
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs();
		args.setOpenid(openID);
		args.setExpireTtime(expireTime);
		args.setToken(accessToken);
		args.setLoginType(3);
		args.setBusiBuff(busiData);
		oauth(args, callback);
	}

	/**
	 * Unlike the other oAuth overloads, this one sets no expiry and no business data.
	 */
	public void oAuthPassword(String openID, String accessToken, int loginType,
			OAuthCallback callback)
	{
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs();
		args.setOpenid(openID);
		args.setToken(accessToken);
		args.setLoginType(loginType);
		oauth(args, callback);
	}

	public void oAuthPassword(String encryToken, OAuthCallback callback,
			int loginType)
	{
		// Forwards with null business data. This family puts the token into the code field rather
		// than the token field, so it builds a different request from the openid overloads above.
		oAuthPassword(encryToken, callback, loginType, null);
	}

	public void oAuthPassword(String encryToken, OAuthCallback callback,
			int loginType, byte[] busiData)
	{
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs();
		args.setCode(encryToken);
		args.setLoginType(loginType);
		args.setBusiBuff(busiData);
		oauth(args, callback);
	}

	public void oAuthRegister(String accountName, byte[] msgData,
			String action, RegGidCallback callback, int loginType)
	{
		// Goes through regGid rather than oauth, with action fixed at 0 and the caller's action
		// string placed in the command field.
		BundleArgs.CommandArgs args = new BundleArgs.CommandArgs();
		args.setCommand(action);
		args.setNameAccount(accountName);
		args.setBusiData(msgData);
		args.setAction(0);
		args.setLoginType(loginType);
		regGid(args, callback);
	}

	public void oAuthLogin(String openID, String nickName,
			boolean webSuperComment, boolean loginStorage, int onlineStatus,
			LoginCallback callback, int loginType)
	{
		// Parameters land in differently named fields: nickName in uid, webSuperComment in guest,
		// loginStorage in push enable and onlineStatus in push flag. login(String, ...) below maps
		// them the same way but also sets the account-info flag.
		BundleArgs.LoginArgs args = new BundleArgs.LoginArgs();
		args.setNameAccount(openID);
		args.setUid(nickName);
		args.setGuest(webSuperComment);
		args.setPushEnable(loginStorage);
		args.setPushFlag(onlineStatus);
		args.setLoginType(loginType);
		login(args, callback);
	}

	public void login(String nameAccount, boolean webSuperComment,
			boolean loginStorage, int onlineStatus, LoginCallback callback,
			int loginType, boolean showLoginPage)
	{
		BundleArgs.LoginArgs args = new BundleArgs.LoginArgs();
		args.setNameAccount(nameAccount);
		args.setGuest(webSuperComment);
		args.setPushEnable(loginStorage);
		args.setPushFlag(onlineStatus);
		args.setLoginType(loginType);
		args.setLoginAccountinfo(showLoginPage);
		login(args, callback);
	}

	public void authWithLogined(String encryToken, AuthCallback callback)
	{
		// Only forwards; the token is passed as the uid argument of authRefreshTickets.
		authRefreshTickets(encryToken, callback);
	}

	public void authRefreshTickets(String uid, AuthCallback callback)
	{
		long timeCount = System.currentTimeMillis();
		// Uses the positional AuthArgs constructor with action 102 and the client's app id. The
		// logged cost covers only the call to auth, not any later callback.
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs(uid, 102, null,
				549000910L, 549000910L,
				getClient().getAppId(), 0);
		auth(args, callback);
		DebugLog.logPerf("authRefreshTickets cost="
				+ (System.currentTimeMillis() - timeCount));
	}

	public void authOpenPlatform(String nameAccount, long uid,
			AuthCallback callback)
	{
		long timeCount = System.currentTimeMillis();
		// Same pattern as authRefreshTickets, but with action 107, a different fifth value and the
		// caller's uid in the sixth slot where that method passes the app id.
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs(nameAccount, 107,
				null, 549000910L, 715019303L, uid,
				0);
		auth(args, callback);
		DebugLog.logPerf("authOpenPlatform cost="
				+ (System.currentTimeMillis() - timeCount));
	}

	public void logout(String nameAccount, boolean clearTempData,
			LogoutCallback callback)
	{
		// Every logout overload ends in the five-argument form: -1 stands for "no uin" when the
		// account is named, and null stands for "no name" when a uin is given.
		logout(-1L, nameAccount, clearTempData, false, callback);
	}

	public void logout(long uin, boolean clearTempData, LogoutCallback callback)
	{
		logout(uin, null, clearTempData, false, callback);
	}

	public void logout(long uin, boolean clearTempData, boolean exceptMode,
			LogoutCallback callback)
	{
		logout(uin, null, clearTempData, exceptMode, callback);
	}

	public void logout(String uid, boolean clearTempData, boolean exceptMode,
			LogoutCallback callback)
	{
		logout(-1L, uid, clearTempData, exceptMode, callback);
	}

	public void logout(long uin, String nameAccount, boolean clearTempData,
			boolean exceptMode, LogoutCallback callback)
	{
		long timeCount = System.currentTimeMillis();
		BundleArgs.ExceptArgs args = new BundleArgs.ExceptArgs();
		args.setUin(uin);
		args.setNameAccount(nameAccount);
		// clearTempData is carried as the tell-server flag of the request.
		args.setTellServer(clearTempData);
		args.setExceptMode(exceptMode);
		logout(args, callback);
		DebugLog.logPerf("logout cost="
				+ (System.currentTimeMillis() - timeCount));
	}

	public void logoutAll(boolean clearTempData, LogoutCallback callback)
	{
		// Except mode with neither a uin (-1) nor a name (null); the logoutExcept overloads pass
		// the one account they are given, also with except mode true.
		logout(-1L, null, clearTempData, true, callback);
	}

	public void logoutExcept(long uin, boolean clearTempData,
			LogoutCallback callback)
	{
		logout(uin, null, clearTempData, true, callback);
	}

	public void logoutExcept(String uid, boolean clearTempData,
			LogoutCallback callback)
	{
		logout(-1L, uid, clearTempData, true, callback);
	}

	public void setToken(Map<Integer, byte[]> loginData, String accountName)
	{
		// The token map is wrapped in a ByteMapHolder before it is stored in TokenArgs.
		BundleArgs.TokenArgs args = new BundleArgs.TokenArgs();
		BundleArgs.ByteMapHolder data = new BundleArgs.ByteMapHolder();
		data.setMap(loginData);
		args.setToken(data);
		args.setUid(accountName);

		// First issues an oAuthLogin with no callback, login type 9 and the account name as both
		// open id and nick name, then sends command 11 with the token map. Both calls have null
		// callbacks, so no result reaches the caller.
		oAuthLogin(accountName, accountName, false, true, 1, null, 9);
		new RemoteCode(11, args, null).execute();
	}

	public void reportLog(String uid, String fileName, String description,
			long timestamp, long duration, ReportCallback callback)
	{
		BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs();
		args.setUid(uid);
		args.setTitle(fileName);
		args.setContent(description);
		args.setStartTime(timestamp);
		args.setEndTime(timestamp - duration);
		reportLog(args, callback);
	}

	@Deprecated
	public void reportLog(long uin, String uid, String description,
			long timestamp, ReportCallback callback)
	{
		// The chain runs through the category overload to the seven-argument form, so an omitted
		// duration becomes 24 * 3600 * 1000 = 86,400,000 ms and an omitted category becomes the
		// empty string.
		reportLog(uin, uid, description, timestamp, "", callback);
	}

	public void reportLog(long uin, String uid, String description,
			long timestamp, long duration, ReportCallback callback)
	{
		reportLog(uin, uid, description, timestamp, duration, "", callback);
	}

	public void reportLog(long uin, String uid, String description,
			long timestamp, String category, ReportCallback callback)
	{
		reportLog(uin, uid, description, timestamp, 24L * 3600L * 1000L,
				category, callback);
	}

	public void reportLog(long uin, String uid, String description,
			long timestamp, long duration, String category,
			ReportCallback callback)
	{
		BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs();
		// This uin family puts uid into the title and category into info, whereas the String-uid
		// overloads set uid and title separately and use setCategory.
		args.setAccountUin(uin);
		args.setTitle(uid);
		args.setContent(description);
		args.setStartTime(timestamp);
		args.setInfo(category);
		args.setEndTime(timestamp - duration);
		reportLog(args, callback);
	}

	public void reportLog(String uid, String fileName, String description,
			long timestamp, long duration, String category,
			HashMap<String, String> param, ReportCallback callback)
	{
		// The only overload that forwards an extra string map.
		BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs();
		args.setUid(uid);
		args.setTitle(fileName);
		args.setContent(description);
		args.setStartTime(timestamp);
		args.setEndTime(timestamp - duration);
		args.setCategory(category);
		args.setExternMap(param);
		reportLog(args, callback);
	}

	public void setGuestMode(String uid, boolean onOff)
	{
		// The uid is turned into a uin by AccountManager before the uin-based base method is
		// called.
		setGuestMode(AccountManager.getUin(uid), onOff);
	}

	public void setGuestPostfix(String[] postfixs)
	{
		// A null array leaves the setting untouched. Otherwise each entry is followed by ';', so
		// {"a","b"} gives "a;b;" and an empty array writes an empty string.
		if (postfixs == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (String postfix : postfixs) {
			sb.append(postfix);
			sb.append(';');
		}
		setExtraParams("guest.postfix", sb.toString());
	}

	public void setSuicideEnabled(boolean enabled)
	{
		// The flag is written as the text "true" or "false".
		setExtraParams("suicide.enabled", String.valueOf(enabled));
	}

	public void setSuicideTimespan(long value)
	{
		setExtraParams("suicide.time.startup", String.valueOf(value));
	}

	public void setBackgroundMode(boolean onOff)
	{
		// Besides writing the extra parameter, this updates the inherited isBackground field, so
		// local reads see the new mode.
		setExtraParams("idle.timespan", String.valueOf(onOff));
		isBackground = onOff;
	}

	public void setIPv6Forbidden(boolean disabled)
	{
		setExtraParams("wns.ipv6.forbidden", String.valueOf(disabled));
	}

	public void setFeedPicDeviceinfos(String deviceStr, String value)
	{
		// Key and value are joined with '=', so ("model", "x") writes "model=x".
		setExtraParams("extra.deviceinfos", deviceStr + '=' + value);
	}

	public void setExtraDeviceinfosMem(String key, String value)
	{
		// Uses setExtraParamsMem rather than setExtraParams, under the caller's own key.
		setExtraParamsMem(key, value);
	}

	public void startDaemon()
	{
		// Starts EmptyService through Global with start_source set to 0.
		Intent intent = new Intent(Global.getContext(), EmptyService.class);
		intent.putExtra("start_source", 0);
		Global.startService(intent);
	}

	public boolean checkTimerByPrefix(String eventName)
	{
		// Appends '*' to the name, so "sync" is checked as "sync*"; removeTimerByPrefix builds its
		// key the same way.
		return checkTimer(eventName + '*');
	}

	public void removeTimerByPrefix(String eventName)
	{
		removeTimer(eventName + '*');
	}

	public void clearLoginData(String uid)
	{
		// The uid is passed as the value of the extra parameter, not as its key.
		setExtraParams("wtlogin.clear.login", uid);
	}

	@Deprecated
	public void setDebugIp(byte[] ips, int port)
	{
		// Converts the address bytes to text, appends ":port" and hands the result to the string
		// overload.
		setDebugIp(ByteUtil.bytesToIp(ips) + ":" + port);
	}

	public void setDebugIp(String ipPort, boolean usePort)
	{
		try {
			// ipPort must be the text of a JSON object; try_port is added and the object is
			// written out again with a two-space indent. Text that fails to parse is logged, and
			// nothing is set.
			JSONObject args = new JSONObject(ipPort);
			args.put("try_port", usePort);
			setDebugIp(args.toString(2));
		} catch (JSONException je) {
			WnsClientLog.e("WnsClient", "set debug ip fail", je);
		}
	}

	public void setDebugIp(String serverList)
	{
		WnsClientLog.i("WnsClient", "Set Debug Server => " + serverList);
		// The list is always stored first; it is pushed with setCustomizeServer only while the
		// service is available, and otherwise only the stored value changes.
		setPrivateServer("wns.debug.ip", serverList);
		if (isServiceAvailable()) {
			setCustomizeServer();
		}
	}

	public void uploadFile(long uin, String title, String description,
			String fileName, String category, ReportCallback callback)
	{
		// Needs a non-empty name ending in ".zip" and a non-empty category, so "log.txt" or an
		// empty category is refused. A refused call reports null and -1 to a non-null callback and
		// does nothing when the callback is null.
		if ((!TextUtils.isEmpty(fileName)) && (fileName.endsWith(".zip"))
				&& (!TextUtils.isEmpty(category))) {
			BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs();
			args.setAccountUin(uin);
			args.setTitle(title);
			args.setContent(description);
			args.setCategory(fileName);
			args.setInfo(category);
			uploadFile(args, callback);
		} else if (callback != null) {
			callback.onReportFinished(null, -1);
		}
	}

	@Deprecated
	public boolean oAuthWithOldWNSTicket(long uin, int loginType,
			String openID, byte[] b2, byte[] b2gt, String refreshToken,
			long refreshTokenExptime, long refreshTokenCreateTime,
			String accessToken, long accessTokenExptime,
			long accessTokenCreateTime, OldTicketCallback callback)
	{
		boolean ret = false;
		// Returns false without sending anything when either byte array is null, the refresh token
		// is empty, the login type is neither 3 nor 1, or uin is 0 or negative; for example,
		// loginType 2 is rejected.
		if (b2 == null
				|| b2gt == null
				|| TextUtils.isEmpty(refreshToken)
				|| ((loginType != 3) && (loginType != 1))
				|| uin <= 0) {
			return ret;
		}
		BundleArgs.OldTicketArgs args = new BundleArgs.OldTicketArgs();
		args.setUin(uin);
		args.setLoginType(loginType);
		args.setOpenid(openID);
		args.setB2(b2);
		args.setB2GT(b2gt);
		args.setRefToken(refreshToken);
		args.setRefTokenTtl(refreshTokenExptime);
		args.setRefTokenCreateTime(refreshTokenCreateTime);
		// The access token and its two times are sent only when the token is non-empty, while the
		// refresh token is required by the check above.
		if (!TextUtils.isEmpty(accessToken)) {
			args.setAccToken(accessToken);
			args.setAccTokenTtl(accessTokenExptime);
			args.setAccTokenCreateTime(accessTokenCreateTime);
		}
		new RemoteCode(12, args, callback).execute();
		// true only means the command was started, not that the remote side accepted the ticket.
		ret = true;
		return ret;
	}

	@Override
	public void setDomain(ArrayList<String> domainList)
	{
		// At most five domains are passed on; a list of six or more is logged as an error and the
		// base method is not called.
		if (domainList.size() > 5) {
			WnsClientLog
					.e("WnsClient", "the number of domain names over the limit. domain size = "
							+ domainList.size());
			return;
		}

		super.setDomain(domainList);
	}
}
