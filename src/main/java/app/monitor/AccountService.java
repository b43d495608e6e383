package app.monitor;

import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.data.UserId;
import com.tencent.wns.jce.PUSHAPI.STMsg;
import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.auth.handler.AuthManager;
import app.config2.ConfigManager;
import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.shell.net.NetworkUtil;
import app.stat.ReportManager;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import app.wns.args.WnsService;
import app.wns.command.PrefsHelper;
import app.wup.DeviceInfo;
import net.oauth.DefaultOAuthClient;
import net.oauth.OAuthClient;
import net.oauth.OAuthToken;
import net.oauth.impl.SpecialOAuthClient;
import network.state.NetworkState;
import wns.account.AccountManager;
import wns.account.KeyUtil;
import wns.protect.upload.FileUploader;
import wns.protect.upload.TraceUploadTask;
import wns.protect.upload.UploadCallback;
import wns.push.BusinessPushHandler;
import wns.push.LogUploadListener;
import wns.push.PushListener;
import wns.push.WnsLogUploadHandler;
import wns.request.BaseRequest;
import wns.request.TicketType;
import wns.request.TokenMapKey;
import wns.timer.TimerCenter;

/**
 * The access service's binder and its accounts: one servant (BizServant) per signed-in uin, the
 * anonymous one (999) included, saved as records (RECORDS) so a restarted service gets them back.
 * It runs the client's commands (WnsService), hands the server's pushes and log-upload requests
 * for its accounts on, and tells the client of events through WnsNotify.
 */
public class AccountService extends WnsService.Stub implements PushListener, LogUploadListener {
	public static final String TAG = "AccountService";
	public static final String RECORDS = "biz_servants";
	public static final MobileQqFlags mobileQqFlags = new MobileQqFlags();
	public static final AccountService instance = new AccountService();

	/** 2 when pushes come through the mobile QQ channel. */
	public int pushMode = 0;
	public final Map<Long, BizServant> servants = new ConcurrentHashMap<>();
	/** What setExtraParams was given, by key. */
	public final Map<String, String> extraParams = new ConcurrentHashMap<>();

	public AccountService() {
		BusinessPushHandler.getInstance().setListener(this);
		WnsLogUploadHandler.getInstance().setUploadListener(this);
		AppStateMonitor.addListener(new AppStateMonitor.StateListener() {
			@Override
			public void onStateChanged(AppStateMonitor.AppState from, AppStateMonitor.AppState to) {
				for (BizServant servant : servants.values()) {
					if (to == AppStateMonitor.AppState.Foreground) {
						servant.heartbeatForeground();
					} else {
						servant.heartbeatBackground();
					}
				}
			}
		});
	}

	/** The service's start flags: where it was started from, and the push channel in use. */
	public static class MobileQqFlags {
		public volatile int startSource = 0;

		/** The signed-in account a mobile-QQ push start is for (not the anonymous one), or null. */
		public static BizServant getCurrentBiz() {
			for (BizServant servant : instance.servants.values()) {
				if (servant.getUin() != 999L) {
					return servant;
				}
			}
			return null;
		}

		/** Reads the push channel from the config ("PushMode"). */
		public void refresh() {
			instance.pushMode = (int) ConfigManager.getInstance().getLongValue("PushMode", 0L);
		}

		public int getStartSource() {
			return startSource;
		}
	}

	/** The push gate of the link: an account signed in for the uin. */
	public B2Ticket findAccount(long uin) {
		return KeyUtil.getB2Ticket(uin);
	}

	public int getPushMode() {
		return pushMode;
	}

	public BizServant getBizServant(long uin) {
		return servants.get(uin);
	}

	/** The anonymous account's servant, made when there is none. */
	public void initBizServant(boolean pushEnable) throws RemoteException {
		if (!servants.containsKey(999L)) {
			add(BizServant.createServant(this, "999", false, pushEnable, 0, BizServant.T_FIXEDKEY));
		}
	}

	public void add(BizServant servant) {
		if (servant != null) {
			servants.put(servant.getUin(), servant);
		}
	}

	public void saveBizServants() {
		StringBuilder records = new StringBuilder();
		for (BizServant servant : servants.values()) {
			records.append(servant).append('\n');
		}
		PrefsHelper.putString(RECORDS, records.toString()).commit();
	}

	/** The servants saveBizServants kept, back after a restart. */
	public void restoreBizServants() {
		for (String record : PrefsHelper.getString(RECORDS, "").split("\n")) {
			if (BizServant.isValidRecord(record)) {
				add(BizServant.recoverFromRecord(this, record));
			}
		}
	}

	/** An account the server just signed in: its servant is made when it has none. */
	public void updateAccount(String account, int loginType) {
		if (!servants.containsKey(AuthManager.getInstance().getUin(account))) {
			add(BizServant.createServant(this, account, false, false, 0, loginType));
			saveBizServants();
		}
	}

	/**
	 * Logs accounts off: the one the args name by uin or account name, or in except mode every
	 * other one (all when none is named). The server is told when the args say so.
	 */
	public void sendExcept(BundleArgs.ExceptArgs args, IRemoteCallback callback) throws RemoteException {
		for (BizServant servant : new ArrayList<>(servants.values())) {
			boolean named = servant.getUin() == args.getUin()
					|| (args.getNameAccount() != null && args.getNameAccount().equals(servant.getAccount()));
			if (named != args.isExceptMode()) {
				servants.remove(servant.getUin());
				servant.logout(args.isTellServer());
			}
		}
		saveBizServants();
		BundleArgs.ResultCodeArgs result = new BundleArgs.ResultCodeArgs();
		result.setResultCode(0);
		reply(callback, result);
	}

	/**
	 * Takes an account online: its servant (made, or given the new guest and push settings)
	 * registers for pushes, and the client hears the login (event 13).
	 */
	public void login(BundleArgs.LoginArgs args, IRemoteCallback callback) throws RemoteException {
		String account = args.getNameAccount();
		BizServant servant = getBizServant("999".equals(account) ? 999L : AuthManager.getInstance().getUin(account));
		if (servant == null) {
			servant = BizServant.createServant(this, account, args.isGuest(), args.isPushEnable(), args.getPushFlag(),
					args.getLoginType());
			add(servant);
		} else {
			servant.setGuestMode(args.isGuest());
			servant.updatePushArgs(args.isPushEnable(), args.getPushFlag());
		}
		BundleArgs.LoginResult result = new BundleArgs.LoginResult();
		if (servant == null) {
			result.setResultCode(533);
		} else {
			saveBizServants();
			servant.postRegPush(true, (short) 1);
			result.setResultCode(0);
			result.setAccountInfo(AuthManager.getInstance().getAccountInfo(account));
			WnsNotify.sendEventFull(13, args.getLoginType(), servant.getUin(), null);
		}
		reply(callback, result);
	}

	public void transfer(BundleArgs.TransferArgs args, IRemoteCallback callback) throws RemoteException {
		BizServant servant = getBizServant(args.getAccountUin());
		if (servant != null) {
			servant.forwardRequest(args, callback);
			return;
		}
		BundleArgs.TransferResult result = new BundleArgs.TransferResult();
		result.setWnsCode(533);
		reply(callback, result);
	}

	public static void reply(IRemoteCallback callback, BundleArgs result) throws RemoteException {
		if (callback != null) {
			callback.onRemoteCallback(result.getExtras());
		}
	}

	public static void replyCode(IRemoteCallback callback, int code) {
		BundleArgs.ResultCodeArgs result = new BundleArgs.ResultCodeArgs();
		result.setResultCode(code);
		try {
			reply(callback, result);
		} catch (RemoteException e) {
			Logger2.e(TAG, "reply failed", e);
		}
	}

	/** System property: the log server's URL in place of the config's (a stand-in on this machine). */
	public static final String LOG_SERVER_PROPERTY = "wns.log.server";

	/** The access library's log server, from the config ("ReportLogServer"). */
	public static String logServer() {
		String server = System.getProperty(LOG_SERVER_PROPERTY);
		return server != null ? server : "http://" + ConfigManager.getInstance().getValueStore().getValue("ReportLogServer", "203.0.113.10") + ":80";
	}

	public static UploadCallback uploadReply(final IRemoteCallback callback) {
		return new UploadCallback() {
			@Override
			public void onResult(boolean success) {
				replyCode(callback, success ? 0 : -1);
			}
		};
	}

	/** Tickets the app got elsewhere for an account: A2 (key 64), its key (SID, 128) and the openid. */
	public void setToken(BundleArgs.TokenArgs args) {
		Map<Integer, byte[]> map = args.getToken() == null ? null : args.getToken().getMap();
		if (map != null && map.get(TicketType.A2.getValue()) != null) {
			A2Ticket ticket = new A2Ticket();
			ticket.setA2(map.get(TicketType.A2.getValue()));
			ticket.setSkey(map.get(TicketType.SID.getValue()));
			ticket.setOpenId(map.get(TokenMapKey.TOKEN_MAP_OPENID_KEY.getValue()));
			AccountManager.saveA2Ticket(args.getUid(), ticket);
		}
	}

	/** A login an older version kept: its B2 ticket and tokens become the account's. */
	public void importOldTicket(BundleArgs.OldTicketArgs args, IRemoteCallback callback) throws RemoteException {
		long uin = args.getUin();
		OAuthClient client = args.getLoginType() == 1 || args.getLoginType() == 3 ? new SpecialOAuthClient()
				: new DefaultOAuthClient();
		client.setType(args.getLoginType());
		client.setKey(args.getOpenid());
		client.setUserId(new UserId(String.valueOf(uin), uin));
		client.setRefreshToken(new OAuthToken(args.getRefToken(), args.getRefTokenTtl(), args.getRefTokenCreateTime()));
		if (!TextUtils.isEmpty(args.getAccToken())) {
			client.setAccessToken(new OAuthToken(args.getAccToken(), args.getAccTokenTtl(), args.getAccTokenCreateTime()));
		}
		AuthManager.getInstance().saveClient(args.getOpenid(), client);
		KeyUtil.saveTicket(uin, new B2Ticket(uin, args.getB2(), args.getB2GT(), null), args.getLoginType());
		updateAccount(args.getOpenid(), args.getLoginType());
		BundleArgs.LoginResult result = new BundleArgs.LoginResult();
		result.setResultCode(0);
		reply(callback, result);
	}

	@Override
	public boolean ping() {
		return true;
	}

	/** The client's identity, and the messenger that service events go to. */
	@Override
	public int setClientInfo(Bundle bundle) {
		bundle.setClassLoader(Client.class.getClassLoader());
		Client client = bundle.getParcelable("ipc.client.info");
		if (client != null) {
			AppStateMonitor.getInstance().client = client;
			ReportManager.getInstance().setClient(client);
			BaseRequest.appId = client.getAppId();
		}
		WnsNotify.setMessenger((Messenger) bundle.getParcelable("ipc.client.notifier"));
		return Process.myPid();
	}

	@Override
	public int invoke(int cmd, Bundle bundle, IRemoteCallback callback) throws RemoteException {
		Logger2.i(TAG, "invoke " + cmd);
		switch (cmd) {
			case 1:
				return AuthManager.getInstance().handleRequest(new BundleArgs.AuthArgs(bundle), callback);
			case 4:
				login(new BundleArgs.LoginArgs(bundle), callback);
				break;
			case 5:
				transfer(new BundleArgs.TransferArgs(bundle), callback);
				break;
			case 6:
				sendExcept(new BundleArgs.ExceptArgs(bundle), callback);
				break;
			case 7: {
				// a registration is the account's command with its data, sent as a transfer
				BundleArgs.CommandArgs args = new BundleArgs.CommandArgs(bundle);
				BundleArgs.TransferArgs transfer = new BundleArgs.TransferArgs();
				transfer.setAccountUin(AuthManager.getInstance().getUin(args.getNameAccount()));
				transfer.setCommand(args.getCommand());
				transfer.setBusiData(args.getBusiData());
				transfer.setTimeout((int) ConfigManager.getInstance().getValueStore().getLong("RequestTimeout"));
				transfer(transfer, callback);
				break;
			}
			case 8: {
				BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs(bundle);
				TraceUploadTask.startUploadWithCallback(args.getAccountUin(), logServer(), null, args.getEndTime(),
						args.getStartTime(), 0, args.getTitle(), args.getContent(), 0, args.getInfo(), 0L,
						args.getCategory(), uploadReply(callback));
				break;
			}
			case 9: {
				BundleArgs.TransferArgs args = new BundleArgs.TransferArgs(bundle);
				args.setAccountUin(999L);
				initBizServant(true);
				transfer(args, callback);
				break;
			}
			case 10: {
				// the file name travels as the category, the category as the info
				BundleArgs.ReportLogArgs args = new BundleArgs.ReportLogArgs(bundle);
				FileUploader.uploadFileWithCallback(args.getAccountUin(), logServer(), new java.io.File(args.getCategory()),
						args.getInfo(), args.getTitle(), args.getContent(), null, uploadReply(callback));
				break;
			}
			case 11:
				setToken(new BundleArgs.TokenArgs(bundle));
				break;
			case 12:
				importOldTicket(new BundleArgs.OldTicketArgs(bundle), callback);
				break;
			default:
				return -1;
		}
		return 0;
	}

	@Override
	public int getServerState() {
		return SessionManager.getInstance().getServerState();
	}

	@Override
	public Map<String, Map<String, Object>> getConfig() {
		return ConfigManager.getInstance().getBusiCopy();
	}

	/** The client got the uin's pushes up to time: they leave the push cache. */
	@Override
	public void ackPush(long uin, long time) {
		AccountManager.getStore().removeAccount(uin, time + 1);
	}

	@Override
	public A2Ticket getA2Ticket(String account) {
		return AccountManager.getA2Ticket(account);
	}

	@Override
	public Map getA2Tickets(String[] accounts) {
		HashMap<AccountInfo, A2Ticket> tickets = new HashMap<>();
		for (String account : accounts) {
			AccountInfo info = AccountManager.findAccount(account);
			if (info != null) {
				tickets.put(info, AccountManager.getA2Ticket(account));
			}
		}
		return tickets;
	}

	@Override
	public B2Ticket getB2Ticket(long uin) {
		return KeyUtil.getB2Ticket(uin);
	}

	/** Runs call on the uin's servant; false when the uin has none. */
	public boolean onServant(long uin, ServantCall call) {
		BizServant servant = getBizServant(uin);
		if (servant != null) {
			call.run(servant);
		}
		return servant != null;
	}

	public interface ServantCall {
		void run(BizServant servant);
	}

	@Override
	public boolean setXiaoMiId(long uin, String id) {
		return onServant(uin, servant -> servant.setXiaomiId(id));
	}

	@Override
	public boolean setOppoId(long uin, String id) {
		return onServant(uin, servant -> servant.setOppoId(id));
	}

	@Override
	public boolean setHuaweiId(long uin, String id) {
		return onServant(uin, servant -> servant.setHuaweiId(id));
	}

	@Override
	public boolean setVivoId(long uin, String id) {
		return onServant(uin, servant -> servant.setVivoId(id));
	}

	@Override
	public boolean setPushEnable(long uin, boolean enable) {
		return onServant(uin, servant -> servant.updatePushArgs(enable, servant.getPushFlag()));
	}

	@Override
	public void setGuestMode(long uin, boolean guest) {
		onServant(uin, servant -> servant.setGuestMode(guest));
	}

	@Override
	public void setPushState(long uin, boolean enabled, int flag) {
		onServant(uin, servant -> servant.updatePushArgs(enabled, flag));
	}

	@Override
	public void updateDeviceId(String deviceId) {
		DeviceInfo.getInstance().setDeviceId(deviceId);
	}

	@Override
	public void updateDeviceInfos() {
		DeviceInfo.getInstance().getDeviceInfos(true);
	}

	@Override
	public int setTimer(String id, long start, long end, boolean persistent) {
		return TimerCenter.getInstance().addTimer(id, start, end, persistent);
	}

	@Override
	public int removeTimer(String id) {
		return TimerCenter.getInstance().removeTimer(id);
	}

	@Override
	public boolean checkTimer(String id) {
		return TimerCenter.getInstance().hasTimer(id);
	}

	@Override
	public Map<Long, String> getLoginedAccounts() {
		Map<Long, String> accounts = new HashMap<>();
		for (BizServant servant : servants.values()) {
			accounts.put(servant.getUin(), servant.getAccount());
		}
		return accounts;
	}

	/** "wns.net.info": the network type ("net.type"); null for other keys. */
	@Override
	public Object getInfo(String key) {
		if (!"wns.net.info".equals(key)) {
			return null;
		}
		NetworkState.updateNetworkState();
		HashMap<String, Object> info = new HashMap<>();
		info.put("net.type", NetworkState.getNetworkType());
		return info;
	}

	@Override
	public int getWifiOperator() {
		return NetworkUtil.isWifi() ? NetworkUtil.getOperator().ordinal() : 0;
	}

	/** "ipc.server.info": the server the client chose (a test address or a free-flow server). */
	@Override
	public void setExtraInfos(String key, Bundle data) {
		if ("ipc.server.info".equals(key) && data != null) {
			data.setClassLoader(CustomizeServer.class.getClassLoader());
			SessionManager.getInstance().setCustomizeServer((CustomizeServer) data.getParcelable(key));
		}
	}

	/** Kept by key; "idle.timespan" is whether the app is in the background, "extra.deviceinfos" the device extras. */
	@Override
	public void setExtraParams(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		extraParams.put(key, value);
		if ("idle.timespan".equals(key)) {
			AppStateMonitor.setState(Boolean.parseBoolean(value) ? AppStateMonitor.AppState.Background
					: AppStateMonitor.AppState.Foreground);
		} else if ("extra.deviceinfos".equals(key)) {
			DeviceInfo.getInstance().saveExtraInfos(value);
		}
	}

	@Override
	public void putExtraParam(String group, String key, String value) {
		if ("extra.deviceinfos".equals(group)) {
			DeviceInfo.getInstance().putExtraInfo(key, value);
		}
	}

	/** The uin's pushes go to its servant, which hands them to the app. */
	@Override
	public boolean onPushBatch(long uin, List<STMsg> msgs, byte pushFrom) {
		BizServant servant = getBizServant(uin);
		return servant != null && servant.receivePushes(msgs, pushFrom);
	}

	/** The server asks for the uin's logs of the last day. */
	@Override
	public boolean onLogUpload(long uin, WnsCmdLogUploadReq req) {
		long now = System.currentTimeMillis();
		TraceUploadTask.startUpload(uin, logServer(), null, now, now - 24L * 3600 * 1000, 0, 0L, req.sessionId);
		return true;
	}
}
