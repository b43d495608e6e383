package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import app.config2.ConfigManager;
import app.core.ComponentLocator;
import app.freeflow.server.SessionManager;
import app.login.request.WnsManager;
import wns.account.AccountManager;
import wns.request.PushRegisterRequest;

/** The servant's push registration state, guest flag and stop. */
@RunWith(RobolectricTestRunner.class)
public class BizServantTest {
	@Before
	public void setUp() throws Exception {
		ComponentLocator.init(RuntimeEnvironment.getApplication());
		ComponentLocator.get(WnsManager.class).initGlobal();
		ConfigManager.instance = new ConfigManager();
		AccountManager.store = null;
		try (ServerSocket dead = new ServerSocket(0)) {
			System.setProperty(SessionManager.SERVER_PROPERTY, "127.0.0.1:" + dead.getLocalPort());
		}
		SessionManager.instance = new SessionManager();
	}

	@After
	public void tearDown() {
		SessionManager.instance.worker.shutdownNow();
		System.clearProperty(SessionManager.SERVER_PROPERTY);
	}

	/** The result of a registration made with the servant's own push settings. */
	static PushRegisterRequest sameArgs(BizServant servant) {
		return new PushRegisterRequest(servant.getUin(), servant.isPushEnabled(), servant.getPushFlag(), null, (short) 0,
				servant.xiaomiId, servant.huaweiId, "", "");
	}

	@Test
	public void aLateFailureKeepsASuccessfulRegistration() {
		BizServant servant = new FixedKeySession(AccountService.instance, true);
		servant.pushState = BizServant.PushState.Success;
		servant.onRegPushResult(1, sameArgs(servant));
		assertEquals(BizServant.PushState.Success, servant.pushState);
	}

	@Test
	public void aSixFieldRecordRegistersOnce() throws InterruptedException {
		BizServant servant = BizServant.recoverFromRecord(AccountService.instance, "999;false;true;0;anony1;2");
		// the recovered servant's registration goes out on its worker thread first
		for (int i = 0; i < 250 && servant.pushState != BizServant.PushState.Doing; i++) {
			Thread.sleep(20);
		}
		servant.onRegPushResult(0, sameArgs(servant));
		assertEquals(BizServant.PushState.Success, servant.pushState);
	}

	@Test
	public void theGuestFlagIsTheOneGiven() {
		assertFalse(new B2LoginSession(AccountService.instance, "someone", false).isGuestMode());
	}

	@Test
	public void aForbiddenVersionStopsQueuedWork() {
		BizServant servant = new FixedKeySession(AccountService.instance, true);
		Runnable later = () -> { };
		servant.workerThread.getHandler().postDelayed(later, 60000);
		servant.handleTicketError(1915, null);
		assertFalse(servant.workerThread.getHandler().hasCallbacks(later));
	}
}
