package app.freeflow.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_rsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsReportTestIpInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsSpeedTestIpInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config2.CarrierType;
import app.config2.ConfigManager;
import app.logging.Logger2;
import app.monitor.AccountService;
import app.monitor.AppStateMonitor;
import app.monitor.BizServant;
import app.monitor.WnsNotify;
import app.shell.net.NetworkUtil;
import net.dalvetix.IpScoreTester;
import net.dalvetix.SpeedTester;
import net.dalvetix.ThirdPartySpeedTester;
import wns.account.KeyUtil;
import wns.request.B2LoginRequest;
import wns.request.BaseRequest;
import wns.request.EventListener;
import wns.request.GetConfigRequest;
import wns.request.GetTestSpeedIpListRequest;
import wns.request.GetTokenRequest;
import wns.request.HeartBeatRequest;
import wns.request.LinkTrackRequest;
import wns.request.LoginCallback;
import wns.request.LogoffRequest;
import wns.request.PushAckRequest;
import wns.request.PushRegisterRequest;
import wns.request.PushResponseRequest;
import wns.request.ResponseManager;
import wns.request.SpeedTestReportRequest;
import wns.request.TransferRequest;

/**
 * The access link: keeps one connected Session to the access server and sends every request
 * through it. Opening tries the server manager's candidates in parallel, keeps the first that
 * hands shake and walks getNext on failures. Requests wait in a queue until a session is ready,
 * and those a lost link leaves unsent go out again on the next one. All state changes run on
 * one worker thread, which also checks request timeouts every CHECK_INTERVAL ms. A change of the
 * server state (getServerState) goes to the client as event 6.
 */
public class SessionManager implements EventListener {
	public static final String TAG = "SessionManager";
	/**
	 * System property naming the access server ("host:port", or ServerSelector's JSON form) to
	 * use instead of the addresses the code and its settings give; unset, they are used.
	 */
	public static final String SERVER_PROPERTY = "wns.access.server";
	/** CustomizeServer.ip of a test-environment server set from WnsClient.setDebugIp. */
	public static final String DEBUG_IP = "wns.debug.ip";
	public static final long CHECK_INTERVAL = 1000L;

	public static SessionManager instance;

	public final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
	public final ResponseManager responseManager = new ResponseManager(this);
	/** Sessions connecting or handshaking; worker thread only. */
	public final List<Session> openingSessions = new ArrayList<>();
	public volatile Session session = null;
	public final ConcurrentLinkedQueue<BaseRequest> pendingRequests = new ConcurrentLinkedQueue<>();
	public final Map<Long, Long> pushTimes = new ConcurrentHashMap<>();
	public BaseServerManager serverManager = null;
	public volatile CustomizeServer customizeServer = null;
	public volatile long uin = 0;
	public int serverState = 0;
	/** SessionStatistics' timer: its message 11 reports an open still running 30 s after it began. */
	public final Handler statHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			post(new Runnable() {
				@Override
				public void run() {
					SessionStatistics.getInstance().reportOpenSessionTimeout(statHandler, openingSessions);
				}
			});
			return true;
		}
	});

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public SessionManager() {
		worker.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				checkTimeouts();
			}
		}, CHECK_INTERVAL, CHECK_INTERVAL, TimeUnit.MILLISECONDS);
	}

	public void post(final Runnable task) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					Logger2.e(TAG, "worker task failed", e);
				}
				int state = getServerState();
				if (state != serverState) {
					serverState = state;
					WnsNotify.sendEventWithObj(6, state, NetworkUtil.isNetworkAvailable() ? 1 : 0);
				}
			}
		});
	}

	public boolean isSessionOpened() {
		return session != null && session.isConnected();
	}

	/** 2 connected, 1 connecting, 0 no link. */
	public int getServerState() {
		return isSessionOpened() ? 2 : session != null || !openingSessions.isEmpty() ? 1 : 0;
	}

	/** Used from the next session opened on. */
	public void setCustomizeServer(CustomizeServer server) {
		customizeServer = server;
	}

	public CustomizeServer getCustomizeServer() {
		return customizeServer;
	}

	/** Packets carry the free-flow proxy header when a free-flow server is customized. */
	public boolean isProxyEnabled() {
		CustomizeServer server = customizeServer;
		return server != null && !DEBUG_IP.equals(server.getIp());
	}

	public BaseServerManager createServerManager() {
		String server = System.getProperty(SERVER_PROPERTY);
		if (!TextUtils.isEmpty(server)) {
			return new ServerSelector(server);
		}
		CustomizeServer custom = customizeServer;
		if (custom != null) {
			return DEBUG_IP.equals(custom.getIp()) ? new ServerSelector(custom.getAccAddress())
					: new FreeFlow2ServerManager(custom);
		}
		return MultiServerManager.getInstance();
	}

	/** Opens a session for uin unless one is open or opening. */
	public boolean openSession(final long uin, final int reason) {
		this.uin = uin;
		post(new Runnable() {
			@Override
			public void run() {
				open(reason);
			}
		});
		return true;
	}

	public void open(int reason) {
		if (session != null || !openingSessions.isEmpty()) {
			return;
		}
		SessionStatistics.getInstance().reset(statHandler);
		serverManager = createServerManager();
		connect(serverManager.getServers(AppStateMonitor.isBackground(), reason != 0));
	}

	public void connect(ServerProfile[] servers) {
		if (servers != null) {
			for (ServerProfile server : servers) {
				if (server != null) {
					Session s = new Session();
					openingSessions.add(s);
					if (!s.connect(uin, server, true)) {
						openingSessions.remove(s);
					}
				}
			}
		}
		if (session == null && openingSessions.isEmpty()) {
			Logger2.e(TAG, "no access server left to try");
			SessionStatistics.getInstance().reportOpenSessionResult(null, 516, SessionStatistics.getInstance().sessionStartTime, statHandler, AppStateMonitor.getState(), null);
			failPending(516, "no access server reachable");
		}
	}

	public void onSessionConnected(final Session s, final int type) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!openingSessions.remove(s)) {
					s.close();
					return;
				}
				Session old = session;
				session = s;
				Logger2.i(TAG, "session " + s.getSessionNo() + " connected to " + s.getServerProfile());
				if (old == null) {
					SessionStatistics.getInstance().recordSuccess(s);
					SessionStatistics.getInstance().reportOpenSessionResult(s.getServerProfile(), 0, SessionStatistics.getInstance().sessionStartTime, statHandler, AppStateMonitor.getState(), null);
					for (Session other : openingSessions) {
						other.close();
					}
					openingSessions.clear();
				} else {
					SessionStatistics.getInstance().reportServerSwitch(old.getServerProfile(), s.getServerProfile(), System.currentTimeMillis());
					old.close();
				}
				boolean refresh = serverManager.needsRefresh();
				serverManager.saveServer(s.getServerProfile());
				// A redirect answer: the server wants this client on another address.
				if (type == 1 && s.getRedirectProfile() != null) {
					Session redirect = new Session();
					openingSessions.add(redirect);
					if (!redirect.connect(uin, s.getRedirectProfile(), false)) {
						openingSessions.remove(redirect);
					}
				}
				sendPending();
				startTests(refresh);
			}
		});
	}

	/**
	 * On a new link: the access servers' speed test and the third-party one, each when due, and
	 * the score test of the servers when the best one is due a refresh.
	 */
	public void startTests(boolean scoreTest) {
		final long testUin = uin;
		final byte type = apnType();
		// On the main thread: the speed tester listens to the signal strength, which needs a looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SpeedTester.getInstance().startTest(testUin, type);
			}
		});
		ThirdPartySpeedTester.getInstance().checkAndStart();
		if (scoreTest) {
			new IpScoreTester().runScoreTest(testUin);
		}
	}

	/** The addresses the server wants speed-tested for the carrier type; the speed tester measures them. */
	public void requestTestIpList(final long uin, final byte type) {
		GetTestSpeedIpListRequest request = new GetTestSpeedIpListRequest(uin, type);
		request.setCallback(new LoginCallback() {
			@Override
			public void onError(long u, int error, String msg, Bundle bundle) {
				SpeedTester.getInstance().OnStateChange(SpeedTester.TestState.NotDone);
			}

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(long u, int code, Object result, boolean flag, Bundle bundle) {
				SpeedTester.getInstance().testSpeed(uin, type,
						result == null ? new ArrayList<WnsSpeedTestIpInfo>() : (ArrayList<WnsSpeedTestIpInfo>) result);
			}

			@Override
			public void onKey(long u, boolean hasNext, byte[] data) {
			}
		});
		sendRequest(request);
	}

	/** The speed test's results to the server; the tester hears whether they arrived. */
	public void reportTestIpResult(long uin, ArrayList<WnsReportTestIpInfo> results) {
		SpeedTestReportRequest request = new SpeedTestReportRequest(uin, results);
		request.setCallback(new LoginCallback() {
			@Override
			public void onError(long u, int error, String msg, Bundle bundle) {
				SpeedTester.getInstance().OnStateChange(SpeedTester.TestState.NotDone);
			}

			@Override
			public void onSuccess(long u, int code, Object result, boolean flag, Bundle bundle) {
				SpeedTester.getInstance().OnStateChange(SpeedTester.TestState.Done);
			}

			@Override
			public void onKey(long u, boolean hasNext, byte[] data) {
			}
		});
		sendRequest(request);
	}

	/** A session that could not connect (1), hand shake (2) or read the reply (3). */
	public void onSessionDisconnected(final Session s, final int type) {
		post(new Runnable() {
			@Override
			public void run() {
				if (openingSessions.remove(s)) {
					SessionStatistics.getInstance().recordFailure(s, type - 1);
					s.close();
					if (session == null) {
						connect(serverManager.getNext(s.getServerProfile(), type));
					}
				}
			}
		});
	}

	public void onSessionError(final Session s, final int code) {
		post(new Runnable() {
			@Override
			public void run() {
				Logger2.w(TAG, "session " + s.getSessionNo() + " error " + code);
				if (s == session) {
					session = null;
					s.close();
					open(0);
				} else if (openingSessions.remove(s)) {
					s.close();
					if (session == null) {
						connect(serverManager.getNext(s.getServerProfile(), code));
					}
				}
			}
		});
	}

	public void onSessionSendReady() {
		post(new Runnable() {
			@Override
			public void run() {
				sendPending();
			}
		});
	}

	public void sendPending() {
		Session s = session;
		BaseRequest request;
		while (s != null && s.isConnected() && (request = pendingRequests.poll()) != null) {
			s.handleRequest(request);
		}
	}

	public boolean sendRequest(final BaseRequest request) {
		if (request == null) {
			return false;
		}
		pendingRequests.add(request);
		post(new Runnable() {
			@Override
			public void run() {
				if (session != null) {
					sendPending();
				} else {
					if (openingSessions.isEmpty()) {
						uin = request.getUin();
					}
					open(0);
				}
			}
		});
		return true;
	}

	/**
	 * A business request: the data under the command, encrypted with the uin's B2 key (the fixed
	 * key without one); the reply goes to callback. The packet carries no priority, TLV or flags.
	 */
	public boolean sendRequest(long uin, byte[] data, String cmd, boolean tlv, boolean compress, int priority, int timeout,
			RetryInfo retry, byte flags, LoginCallback callback) {
		TransferRequest request = new TransferRequest(uin, data, cmd, compress, true, 1, 0, retry, callback);
		request.setTimeout(timeout);
		return sendRequest(request);
	}

	/** sendRequest again, under the login type whose token was just renewed. */
	public boolean retrySend(long uin, byte[] data, String cmd, boolean tlv, boolean compress, int priority, int timeout,
			RetryInfo retry, byte flags, int loginType, LoginCallback callback) {
		TransferRequest request = new TransferRequest(uin, data, cmd, compress, true, 1, 0, retry, callback);
		request.setTimeout(timeout);
		request.setAuthType(loginType);
		return sendRequest(request);
	}

	/** A new B2 ticket for the uin; its servant hears how the login ended. */
	public void requestB2Login(final long uin) {
		B2LoginRequest request = new B2LoginRequest(uin);
		request.setCallback(new LoginCallback() {
			@Override
			public void onError(long u, int error, String msg, Bundle bundle) {
				onB2LoginEnd(uin, error);
			}

			@Override
			public void onSuccess(long u, int code, Object result, boolean flag, Bundle bundle) {
				KeyUtil.setB2Ticket(uin, (B2Ticket) result);
				onB2LoginEnd(uin, 0);
			}

			@Override
			public void onKey(long u, boolean hasNext, byte[] data) {
			}
		});
		sendRequest(request);
	}

	public void onB2LoginEnd(long uin, int code) {
		BizServant servant = AccountService.instance.getBizServant(uin);
		if (servant != null) {
			servant.onB2LoginEnd(code);
		}
	}

	public void requestConfigs(long uin) {
		GetConfigRequest request = new GetConfigRequest(uin);
		request.setCallback(configCallback);
		sendRequest(request);
	}

	public void requestToken(long uin, LoginCallback callback) {
		GetTokenRequest request = new GetTokenRequest(uin);
		request.setCallback(callback);
		sendRequest(request);
	}

	/** Push registration (oppo's token goes as the anonymous id); the servant hears the result. */
	public void registerPush(final long uin, boolean enable, int flag, short scene, String xiaomiId, String huaweiId,
			String oppoId, String vivoId) {
		final PushRegisterRequest request = new PushRegisterRequest(uin, enable, flag, null, (short) BaseRequest.getAppId(),
				xiaomiId, huaweiId, oppoId, vivoId);
		request.setCallback(new LoginCallback() {
			@Override
			public void onError(long u, int error, String msg, Bundle bundle) {
				onRegPushResult(uin, error, request);
			}

			@Override
			public void onSuccess(long u, int code, Object result, boolean flag, Bundle bundle) {
				onRegPushResult(uin, 0, request);
			}

			@Override
			public void onKey(long u, boolean hasNext, byte[] data) {
			}
		});
		sendRequest(request);
	}

	public void onRegPushResult(long uin, int code, BaseRequest request) {
		BizServant servant = AccountService.instance.getBizServant(uin);
		if (servant != null) {
			servant.onRegPushResult(code, request);
		}
	}

	/** Tells the server when asked, and forgets the uin's tickets when asked. */
	public void logout(long uin, boolean notifyServer, boolean clearTicket) {
		if (notifyServer) {
			sendRequest(new LogoffRequest(uin));
		}
		if (clearTicket) {
			KeyUtil.clearKey(uin);
		}
	}

	/** The server is told the uin went offline; its tickets are kept unless clearTicket. */
	public void setOffline(long uin, boolean clearTicket) {
		logout(uin, true, clearTicket);
	}

	/** A request a lost link left unsent; it goes out on the next session. */
	public void addRemainRequest(BaseRequest request) {
		if (request != null) {
			pendingRequests.add(request);
		}
	}

	public void failPending(int code, String msg) {
		BaseRequest request;
		while ((request = pendingRequests.poll()) != null) {
			request.setResultError(code, msg);
		}
	}

	public void checkTimeouts() {
		Session s = session;
		if (s != null) {
			s.postCheck();
		}
		Iterator<BaseRequest> it = pendingRequests.iterator();
		while (it.hasNext()) {
			BaseRequest request = it.next();
			if (request.isReadTimeout()) {
				it.remove();
				request.setResultError(515, "read time out");
			}
		}
	}

	/** The server asks this uin's session to be opened again. */
	public void reconnect(long uin) {
		this.uin = uin;
		post(new Runnable() {
			@Override
			public void run() {
				Session s = session;
				session = null;
				if (s != null) {
					s.close();
				}
				open(0);
			}
		});
	}

	public void deliver(BaseRequest request, int type) {
		responseManager.requestComplete(request);
	}

	public void deliver(ReplyResult result, int type) {
		responseManager.handleRecvBuf(result.getSource(), result.isCompressed(), result.getPayload());
	}

	public void onSessionChanged() {
		Logger2.i(TAG, "server changed the session");
	}

	/** A heartbeat for the scene; config the server piggybacks on the reply is applied. */
	public boolean notifyScene(long uin, byte scene) {
		Session s = session;
		byte principle = s != null && s.getServerProfile() != null ? (byte) s.getServerProfile().getType() : 4;
		HeartBeatRequest request = new HeartBeatRequest(uin, principle, apnType(),
				(byte) (AppStateMonitor.isBackground() ? 1 : 0), false, scene);
		request.setCallback(configCallback);
		return sendRequest(request);
	}

	/** The carrier type of the network in use, as the heartbeat and the speed test name it. */
	public byte apnType() {
		if (NetworkUtil.isMobile()) {
			return CarrierType.fromName(NetworkUtil.getApn());
		}
		return NetworkUtil.isWifi() ? CarrierType.WIFI.getCode() : CarrierType.Unknown.getCode();
	}

	/** Config the server sends (code 0x224) is applied. */
	public final LoginCallback configCallback = new LoginCallback() {
		@Override
		public void onError(long uin, int error, String msg, Bundle bundle) {
		}

		@Override
		public void onSuccess(long uin, int code, Object result, boolean flag, Bundle bundle) {
			if (result instanceof mobile_get_config_rsp) {
				mobile_get_config_rsp rsp = (mobile_get_config_rsp) result;
				ConfigManager.getInstance().onUpdateCfg(rsp.cookies, rsp.sceneFlag, rsp.configs);
			}
		}

		@Override
		public void onKey(long uin, boolean hasNext, byte[] data) {
		}
	};

	/** Acknowledges a push that asked for it. */
	public void reportPush(long uin, String cmd, int seq, long timeSec, String attach) {
		sendRequest(new PushAckRequest(uin, cmd, seq, timeSec, attach, (byte) (AppStateMonitor.isBackground() ? 1 : 0)));
	}

	public void sendPushResponse(long uin, PushResponseRequest.Identity identity) {
		sendRequest(new PushResponseRequest(uin, identity, null, true));
	}

	public void markPushed(long uin) {
		pushTimes.put(uin, System.currentTimeMillis());
	}

	public void showErrorDialog(int code, String msg, String url) {
		Logger2.w(TAG, "server error " + code + ": " + msg + " " + url);
		if (Global.getHostInterface() != null) {
			Global.getHostInterface().showAlert(msg, url);
		}
	}

	/** The link cost the server reports for a request goes back to it as a link-track record. */
	@Override
	public void onStatus(long uin, long traceId, int sdkCost, int accCost) {
		sendRequest(new LinkTrackRequest(uin, traceId, sdkCost, accCost));
	}
}
