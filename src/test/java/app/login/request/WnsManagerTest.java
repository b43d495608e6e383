package app.login.request;

import static com.tencent.aisee.AiSeeStart.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.protobuf.ByteString;
import com.lanteria.wns.NowEmptyService;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.client.WnsObserver;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wnsilivehead.wnshead$ForwardReq;

import io.flutter.embedding.engine.dart.DartExecutor.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.channel.DartSide;
import app.channel.TrpcPlugin;
import app.config2.ConfigManager;
import app.core.ComponentLocator;
import app.logging.LogcatAppender;
import app.logging.Logger2;
import app.freeflow.server.SessionManager;
import app.monitor.AccountService;
import app.wns.args.AuthCallback;
import app.wns.args.BundleArgs;
import app.wns.args.LoginCallback;
import app.wns.args.OAuthCallback;
import app.wns.args.PushConstants;
import app.wns.args.PushFilter;
import app.wns.args.TransferCallback;
import app.wns.command.PrefsHelper;
import app.wns.command.PushMessage;
import app.wup.WupTool;
import sdk.wns.core.log.LogFiles;
import standin.AccessServer;
import wns.account.AccountManager;
import wns.account.KeyUtil;

/** The app's access link as WnsManager starts it: client, binder, service, session, stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WnsManagerTest {
	AccessServer server;
	WnsManager manager;
	WnsClient client;
	final List<Object> outcome = new CopyOnWriteArrayList<>();

	static class Session implements LoginSession {
		public boolean isValid() { return false; }
		public long getUid() { return 0; }
		public int getLoginType() { return 0; }
		public String getOpenId() { return null; }
		public String getA2() { return ""; }
		public long getExpiresIn() { return 0; }
		public String getSignature() { return null; }
		public String getAccessToken() { return null; }
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentLocator.instances.clear();
		ComponentLocator.init(app);
		manager = ComponentLocator.get(WnsManager.class);
		manager.initGlobal();
		server = openLink();
		manager.start(true, new Session());
		client = clientOf(manager);
		until(() -> client.isServiceAvailable());
	}

	/** The access link's process state as a new process has it (the sandbox keeps earlier tests'), and a stand-in for it. */
	public static AccessServer openLink() throws Exception {
		AccessServer server = new AccessServer().start();
		System.setProperty(SessionManager.SERVER_PROPERTY, "127.0.0.1:" + server.port);
		ConfigManager.instance = new ConfigManager();
		AccountManager.store = null;
		SessionManager.instance = new SessionManager();
		AccountService.instance.servants.clear();
		PrefsHelper.prefsEditor.clear().commit();
		KeyUtil.clearKey(999);
		return server;
	}

	public static void closeLink(AccessServer server) throws Exception {
		SessionManager.instance.worker.shutdownNow();
		if (SessionManager.instance.session != null) {
			SessionManager.instance.session.close();
		}
		server.stop();
		System.clearProperty(SessionManager.SERVER_PROPERTY);
	}

	/** The client WnsManager.start made. */
	public static WnsClient clientOf(WnsManager manager) throws Exception {
		Field field = WnsManager.class.getDeclaredField("wnsClient");
		field.setAccessible(true);
		return (WnsClient) field.get(manager);
	}

	@After
	public void tearDown() throws Exception {
		closeLink(server);
		System.clearProperty(AccountService.LOG_SERVER_PROPERTY);
		Logger2.logger = LogcatAppender.instance; // the service's trace file belongs to this test's app
	}

	void send(String cmd, byte[] body) {
		new LoginRequestBuilder().setUid(cmd)
				.setInfoProvider(outcome::add)
				.setErrorCallback((code, msg) -> outcome.add(code + " " + msg))
				.setSuccessCallback(() -> outcome.add("timeout"))
				.send(body);
	}

	@Test
	public void theKeepAliveServiceRunsInTheForeground() {
		Intent start = null;
		for (Intent intent; (intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(NowEmptyService.class.getName())) {
				start = intent;
			}
		}
		assertNotNull(start);
		NowEmptyService service = Robolectric.buildService(NowEmptyService.class, start).create().startCommand(0, 1).get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
	}

	/** Dart's tRPC call (TrpcPlugin) goes out through the link and its reply bytes come back. */
	@Test
	public void trpcCallBringsTheReplyBytesBack() throws Exception {
		DartSide dart = new DartSide(new TrpcPlugin());
		byte[] body = {1, 2, 3, 4};
		Reply reply = dart.call("litenow.qq.com/cs", "sendRequestWithTRPC", DartSide.args("strCmd", "cupid.echo", "req_bytes", body));
		assertArrayEquals(body, (byte[]) reply.value);
		QmfUpstream up = server.await("cupid.echo", 1000);
		assertEquals(ByteString.copyFrom(body), wnshead$ForwardReq.parseFrom(up.busiBuff).getBusiBuf());
		assertEquals("-1001", dart.call("litenow.qq.com/cs", "sendRequestWithTRPC", DartSide.args("req_bytes", body)).code);
	}

	@Test
	public void businessErrorAndTimeoutReachTheirCallbacks() throws Exception {
		server.failing.put("cupid.fail", 1001);
		send("cupid.fail", new byte[] {1});
		until(() -> !outcome.isEmpty());
		assertEquals("1001 business error 1001", outcome.get(0));

		outcome.clear();
		server.muted.add("cupid.slow");
		send("cupid.slow", new byte[] {2});
		assertNotNull(server.await("cupid.slow", 10000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(Collections.singletonList("timeout"), outcome);
	}

	void loginAnonymously() throws InterruptedException {
		client.registerAnonymous(new AuthCallback() {
			@Override
			public boolean onRequest(BundleArgs args, Bundle bundle) {
				outcome.add(bundle.getInt("resultCode"));
				return true;
			}

			@Override
			public void onError(BundleArgs args, int error) {
				outcome.add(error);
			}
		}, new byte[] {9});
		until(() -> !outcome.isEmpty());
		assertEquals(0, outcome.remove(0));
	}

	@Test
	public void anonymousLoginKeepsTheTicketAndLaterRequestsCarryIt() throws Exception {
		loginAnonymously();
		assertNotNull(server.await("wns.getanonymousuid", 1000));
		assertNotNull(AccountManager.getStore().loadB2Ticket("999", 2));
		assertTrue(PrefsHelper.getString("anony_id", "").startsWith("anony"));
		// the account registers for pushes, then its first heartbeat goes out
		assertNotNull(server.await("wns.anony.heartbeat", 5000));

		send("cupid.after", new byte[] {5});
		until(() -> !outcome.isEmpty());
		assertEquals(1, server.await("cupid.after", 1000).token.type);
	}

	/** QQ OAuth: the secret channel, then the uid for the openid; its B2 ticket is kept and used. */
	@Test
	public void oAuthLoginKeepsTheTicketForItsUinAndLaterRequestsCarryIt() throws Exception {
		client.oAuthPasswordQQ("PROBEOPENID0042", "probe-token-9f8e", 7776000, new OAuthCallback() {
			public boolean onRequest(BundleArgs args, Bundle bundle) { return outcome.add(bundle); }
			public void onError(BundleArgs args, int error) { outcome.add(error); }
		});
		until(() -> !outcome.isEmpty());
		Bundle result = (Bundle) outcome.remove(0);
		assertEquals(0, result.getInt("resultCode"));
		long uin = server.uids.get("1:PROBEOPENID0042");
		assertEquals(uin, ((AccountInfo) result.getParcelable("accountInfo")).getUin());
		B2Ticket ticket = AccountManager.getStore().loadB2Ticket(String.valueOf(uin), 3);

		BundleArgs.TransferArgs args = new BundleArgs.TransferArgs();
		args.setAccountUin(uin);
		args.setCommand("cupid.after");
		args.setBusiData(wnshead$ForwardReq.newBuilder().build().toByteArray());
		args.setTimeout(5000);
		client.transfer(args, new TransferCallback() {
			public void dispatchResponse(BundleArgs.TransferArgs a, BundleArgs.TransferResult r) { outcome.add(r.getWnsCode()); }
		});
		until(() -> !outcome.isEmpty());
		assertEquals(0, outcome.get(0));
		assertArrayEquals(ticket.getB2(), server.await("cupid.after", 1000).token.sig);
	}

	@Test
	public void pushReachesTheAppAndIsAcknowledged() throws Exception {
		ConfigManager.getInstance().getValueStore().updateConfig(Collections.singletonMap("WNSSettting",
				Collections.<String, Object>singletonMap("IsSdkCachePush", 1L)));
		loginAnonymously();
		server.push(999, new byte[] {4, 2});
		assertNotNull(server.await("wns.pushrsp", 10000));
		until(() -> pushIntent() != null);
		Intent intent = pushIntent();
		assertEquals(999L, intent.getLongExtra("uin", 0));
		assertArrayEquals(new byte[] {4, 2}, PushMessage.readArray(intent)[0].data);
		assertEquals(1, AccountManager.getStore().getIpList(999, 0).length);

		// the app's side takes the pushes and acks them; the service drops what was acked
		HandlerThread thread = new HandlerThread("push");
		thread.start();
		PushFilter.postIntent(new PushConstants() {
			public boolean report(String event, String key, String value) { return true; }
			public void onPushData(String data, boolean expired) { }
			public void onPushRefresh() { }
			public boolean handlePushes(PushMessage[] pushes) { return outcome.add(pushes.length); }
			public WnsClient getWnsClient() { return client; }
			public HandlerThread getHandlerThread() { return thread; }
		}, intent);
		until(() -> AccountManager.getStore().getIpList(999, 0).length == 0);
		assertEquals(1, outcome.get(0));
	}

	@Test
	public void logUploadPushSendsTheServiceTraceToTheLogServer() throws Exception {
		loginAnonymously();
		System.setProperty(AccountService.LOG_SERVER_PROPERTY, "http://127.0.0.1:" + server.port);
		server.push(999, "wns.logupload", WupTool.encode(new WnsCmdLogUploadReq()));
		until(() -> !server.reportedLogs.isEmpty());
		List<String> names = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.reportedLogs.values().iterator().next()))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				names.add(e.getName());
			}
		}
		assertEquals(Collections.singletonList(LogFiles.SERVICE_CONFIG.fileFor(System.currentTimeMillis()).getName()), names);
	}

	Intent pushIntent() {
		for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (PushConstants.pushAction.equals(intent.getAction())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void serviceEventsReachTheObserver() throws Exception {
		client.addObserver(new WnsObserver() {
			public void onConfigUpdate(Map<String, Map<String, Object>> map) { }
			public void onServerLoginSucc(long uin, int loginType) { outcome.add("login " + uin + " " + loginType); }
			public void onOtherEvent(Message message) { }
			public void onServerLoginFailed(long uin, int errorCode, String tips) { }
			public void onWnsHeartbeat(int errorCode, long uin) { }
			public void onlineStateUpdate() { }
			public void onServerStateUpdate(int state, int network) { outcome.add("state " + state); }
			public void onServiceConnected(long uin) { }
			public void onAuthFailed(String openId, int loginType) { }
			public void onExpVersionLimit(int errorCode, String message, String info) { }
			public void onSuicideTime(int timeout) { }
			public void onInternalError(int errorCode, String detail) { }
		});
		client.loginAnonymous(new LoginCallback() {
			public boolean onRequest(BundleArgs args, Bundle bundle) { return true; }
			public void onError(BundleArgs args, int error) { }
		});
		until(() -> outcome.contains("state 2"));
		assertTrue(outcome.contains("login 999 2"));
	}
}
