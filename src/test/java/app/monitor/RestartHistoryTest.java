package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.base.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.config2.ConfigManager;
import app.storage2.SafeModePrefs;

/** Restarts of the access service within the protect window. */
@RunWith(RobolectricTestRunner.class)
public class RestartHistoryTest {
	@Test
	public void aRestartLoopIsReportedAndCountingStartsOver() {
		Global.init(RuntimeEnvironment.getApplication(), null, null);
		ConfigManager.instance = new ConfigManager();
		ConfigManager.getInstance().getValueStore().updateConfig(Collections.singletonMap("WNSSettting",
				Collections.<String, Object>singletonMap("MaxRestartTimes", 2L)));
		RestartHistory.clearHistory();
		RestartHistory.recordRestart(1000);
		RestartHistory.recordRestart(2000);
		assertTrue(SafeModePrefs.getBoolean("START_CRASH_NATIVE", false));
		assertEquals(0, RestartHistory.loadHistory().size());
	}
}
