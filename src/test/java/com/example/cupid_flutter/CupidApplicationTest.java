package com.example.cupid_flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.wns.client.WnsClient;

import app.activity.MainActivity;
import app.channel.DartSide;
import app.core.ComponentLocator;
import app.im.session.ImSessionManager;
import app.log.LogPaths;
import app.login.request.WnsManager;
import app.login.request.WnsManagerTest;
import app.monitor.AccountService;
import app.monitor.FixedKeySession;

import com.tencent.aisee.AiSeeStart;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import standin.AccessServer;

/**
 * The program as Android starts it: CupidApplication, then MainActivity on the cached engine. The
 * application starts in setUp, once the modules an earlier test's application made are gone, as in
 * a new process.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CupidApplicationTest {
	AccessServer server;
	CupidApplication app;

	@Before
	public void setUp() throws Exception {
		ComponentLocator.instances.clear();
		app = (CupidApplication) RuntimeEnvironment.getApplication();
		server = WnsManagerTest.openLink();
	}

	@After
	public void tearDown() throws Exception {
		WnsManagerTest.closeLink(server);
	}

	@Test
	public void theStartWiresEveryPartAndMainActivityItsPlugins() throws Exception {
		String log = "";
		for (File file : new File(LogPaths.logFilePath(app)).listFiles(File::isFile)) {
			log += new String(Files.readAllBytes(file.toPath()), "UTF-8");
		}
		assertTrue(log.contains("initLogback done"));
		FlutterEngine engine = FlutterEngineCache.getInstance().get("engine_id");
		assertSame(app, engine.getPlugins().binding.getApplicationContext());
		assertTrue(ComponentLocator.get(ImSessionManager.class).initialized);
		WnsClient client = WnsManagerTest.clientOf(ComponentLocator.get(WnsManager.class));
		AiSeeStart.until(client::isServiceAvailable);

		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		assertSame(engine, screen.get().getEngine());
		assertEquals(new HashSet<>(Arrays.asList("flutter_base/account_plugin", "flutter_base/face_verify",
				"flutter_base/feedback", "flutter_base/midas_recharge", "litenow.qq.com/cs", "flutter_base/log",
				"flutter_base/im_method_channel", "flutter_base/im_shared_plugin", "flutter_base/lbs_plugin",
				"flutter_base/report_plugin", "flutter/crash", "flutter_base/app_config")),
				engine.getDartExecutor().handlers.keySet());
		assertEquals(1, app.getActivityCount());
		screen.pause().stop();
		assertEquals(0, app.getActivityCount());
	}

	/**
	 * Dart's tRPC call reaches the stand-in over the access link and its reply bytes come back. Nothing
	 * in the app logs in anonymously: the call goes as the anonymous account (999) under the fixed key.
	 */
	@Test
	public void aTrpcCallFromTheStartedAppGetsTheServersReply() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		byte[] body = {7, 8, 9};
		Reply reply = DartSide.answer(main.getEngine().getDartExecutor().call("litenow.qq.com/cs", "sendRequestWithTRPC",
				DartSide.args("strCmd", "cupid.start", "req_bytes", body)));
		assertArrayEquals(body, (byte[]) reply.value);
		assertNotNull(server.await("cupid.start", 1000));
		assertTrue(AccountService.instance.getBizServant(999) instanceof FixedKeySession);
	}
}
