package app.freeflow.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHeartBeat;
import com.tencent.wnsilivehead.wnshead$ForwardReq;
import com.tencent.wnsilivehead.wnshead$ForwardRsp;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.handler.AuthManager;
import app.config2.ConfigManager;
import app.wns.args.BundleArgs;
import app.wns.args.IRemoteCallback;
import app.wup.WupTool;
import standin.AccessServer;
import wns.request.LoginCallback;
import wns.request.TransferRequest;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
	@Rule
	public AccessLink link = new AccessLink();
	AccessServer server;
	SessionManager manager;

	/** Each call's outcome: the reply, or the error code. */
	static class Outcome implements LoginCallback {
		final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

		@Override
		public void onError(long uin, int error, String msg, Bundle bundle) {
			results.add(error);
		}

		@Override
		public void onSuccess(long uin, int error, Object result, boolean isAutoLogin, Bundle bundle) {
			results.add(result);
		}

		@Override
		public void onKey(long uin, boolean isAutoLogin, byte[] dhKey) {
		}

		Object take() throws InterruptedException {
			return results.poll(10, TimeUnit.SECONDS);
		}
	}

	@Before
	public void setUp() {
		server = link.access;
		manager = link.manager;
	}

	static int deadPort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	void awaitConnected(int port) throws InterruptedException {
		for (int i = 0; i < 500 && !manager.isSessionOpened(); i++) {
			Thread.sleep(20);
		}
		assertTrue(manager.isSessionOpened());
		assertEquals("127.0.0.1", manager.session.getServerProfile().getIp());
		assertEquals(port, manager.session.getServerProfile().getPort());
	}

	TransferRequest transfer(String cmd, String body, int timeout, Outcome outcome) {
		byte[] req = wnshead$ForwardReq.newBuilder().setBusiBuf(ByteString.copyFromUtf8(body)).build().toByteArray();
		TransferRequest request = new TransferRequest(999, req, cmd, false, true, 2, 0,
				new RetryInfo((short) 0, (short) 0, 0), outcome);
		request.setTimeout(timeout);
		manager.sendRequest(request);
		return request;
	}

	@Test
	public void sessionConnectsAndHandsShake() throws Exception {
		manager.openSession(999, 0);
		awaitConnected(server.port);
		assertNotNull(server.await("wns.handshake", 1000));
	}

	/** A request's device info carries the memory size that a shell command reads. */
	@Test
	public void requestsCarryTheDeviceMemory() throws Exception {
		Outcome outcome = new Outcome();
		transfer("cupid.a", "first", 10000, outcome);
		assertNotNull(outcome.take());
		String deviceInfo = server.await("cupid.a", 1000).deviceInfo;
		assertTrue(deviceInfo, deviceInfo.matches(".*&mm=[1-9][0-9]*&.*"));
	}

	@Test
	public void eachRequestGetsItsOwnReply() throws Exception {
		Outcome a = new Outcome();
		Outcome b = new Outcome();
		TransferRequest ra = transfer("cupid.a", "first", 10000, a);
		TransferRequest rb = transfer("cupid.b", "second", 10000, b);
		QmfDownstream da = (QmfDownstream) a.take();
		QmfDownstream db = (QmfDownstream) b.take();
		assertEquals(ra.getSeqNo(), da.seq);
		assertEquals(rb.getSeqNo(), db.seq);
		assertEquals("first", wnshead$ForwardRsp.parseFrom(da.busiData).getBusiBuf().toStringUtf8());
		assertEquals("second", wnshead$ForwardRsp.parseFrom(db.busiData).getBusiBuf().toStringUtf8());
	}

	@Test
	public void requestWithoutReplyTimesOut() throws Exception {
		server.muted.add("cupid.mute");
		Outcome outcome = new Outcome();
		transfer("cupid.mute", "x", 1000, outcome);
		assertEquals(515, outcome.take());
	}

	@Test
	public void lostConnectionFailsWhatIsPending() throws Exception {
		server.muted.add("cupid.hold");
		Outcome outcome = new Outcome();
		transfer("cupid.hold", "x", 30000, outcome);
		assertNotNull(server.await("cupid.hold", 5000));
		server.closeClients();
		assertEquals(532, outcome.take());
	}

	@Test
	public void serverListTakesTheConfiguredServerThenWalksThePorts() throws Exception {
		String dead = "127.0.0.1:" + deadPort();
		System.setProperty(SessionManager.SERVER_PROPERTY, "{\"wifi\":\"" + dead + "\",\"mobile\":{\"cmcc\":\"" + dead
				+ "\",\"unicom\":\"" + dead + "\",\"telecom\":\"" + dead + "\"},\"default\":\"" + dead + "\"}");
		ConfigManager.getInstance().getValueStore().updateConfig(Collections.singletonMap("WNSSettting",
				Collections.<String, Object>singletonMap("accPort", deadPort() + "," + server.port)));
		manager.openSession(999, 0);
		awaitConnected(server.port);
	}

	/** More parallel links configured than the list holds: the spare slots stay empty. */
	@Test
	public void serverListWithMoreSlotsThanServersLeavesTheRestEmpty() {
		Map<String, Object> settings = new HashMap<>();
		settings.put("accPort", "14000");
		settings.put("TcpParallelConnCount", 5L);
		ConfigManager.getInstance().getValueStore().updateConfig(Collections.singletonMap("WNSSettting", settings));
		ServerProfile[] servers = new MultiServerManager().getServers(true, true);
		assertEquals(14000, servers[0].getPort());
		assertNull(servers[4]);
	}

	/** In domain-only mode the list offers the access domain. */
	@Test
	public void domainOnlyModeDialsTheDomain() {
		Map<String, Object> settings = new HashMap<>();
		settings.put("ConnectOnlyUseDomain", 1L);
		ConfigManager.getInstance().getValueStore().updateConfig(Collections.singletonMap("WNSSettting", settings));
		ServerProfile[] servers = new MultiServerManager().getServers(true, true);
		assertEquals(ConfigManager.getInstance().getMapStore().getDnsEntry().getHost(), servers[0].getIp());
	}

	/** A push whose command has no dot is passed over, and the link goes on answering. */
	@Test
	public void pushWithoutADotLeavesTheLinkWorking() throws Exception {
		Outcome first = new Outcome();
		transfer("cupid.a", "first", 10000, first);
		assertNotNull(first.take());
		server.push(999, "nodot", new byte[] {1});
		Outcome after = new Outcome();
		transfer("cupid.b", "second", 10000, after);
		QmfDownstream reply = (QmfDownstream) after.take();
		assertNotNull(reply);
		assertEquals("second", wnshead$ForwardRsp.parseFrom(reply.busiData).getBusiBuf().toStringUtf8());
	}

	@Test
	public void heartbeatsReachTheServerWithTheirScene() throws Exception {
		manager.notifyScene(999, (byte) 1);
		manager.notifyScene(999, (byte) 5);
		List<Byte> scenes = new ArrayList<>();
		for (int i = 0; i < 250 && scenes.size() < 2; i++) {
			Thread.sleep(20);
			scenes.clear();
			for (QmfUpstream up : server.received) {
				if (up.serviceCmd.equals("wns.anony.heartbeat")) {
					scenes.add(WupTool.decode(WnsCmdHeartBeat.class, up.busiBuff).sense);
				}
			}
		}
		assertEquals(Arrays.asList((byte) 1, (byte) 5), scenes);
	}

	Bundle login(int loginType, String code) throws Exception {
		BlockingQueue<Bundle> answers = new LinkedBlockingQueue<>();
		BundleArgs.AuthArgs args = new BundleArgs.AuthArgs();
		args.setLoginType(loginType);
		args.setCode(code);
		AuthManager.getInstance().handleRequest(args, new IRemoteCallback.RemoteCallBase() {
			@Override
			public void onRemoteCallback(Bundle bundle) {
				answers.add(bundle);
			}
		});
		Bundle answer = answers.poll(10, TimeUnit.SECONDS);
		assertNotNull(answer);
		return answer;
	}

	/** A QQ-code login (auth type 9) the server refuses is answered with the server's code. */
	@Test
	public void qqCodeLoginAnswersTheServersError() throws Exception {
		server.failing.put("wns.getuid", 1941);
		assertEquals(1941, login(9, "qq-code").getInt("resultCode"));
	}

	/** A code login of type 4 is answered with its account, and a refused one with the server's code. */
	@Test
	public void typeFourCodeLoginAnswersItsCaller() throws Exception {
		Bundle answer = login(4, "qq-code-4");
		assertEquals(0, answer.getInt("resultCode"));
		assertNotNull(answer.getParcelable("accountInfo"));
		server.failing.put("wns.getuid", 1941);
		assertEquals(1941, login(4, "qq-code-5").getInt("resultCode"));
	}
}
