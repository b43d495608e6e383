package app.freeflow.server;

import static app.freeflow.server.AccessLink.configure;
import static com.tencent.aisee.AiSeeStart.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.stat.ReportManager;

/** The open-session statistics of the access link, as they reach the report server. */
@RunWith(RobolectricTestRunner.class)
public class SessionStatisticsTest {
    @Rule
    public AccessLink link = new AccessLink();

    @Before
    public void everyEventIsReported() throws Exception {
        configure("ReportSetting", "report_all_events", "1");
    }

    @Test
    public void anOpenedSessionReportsItsResultAndTime() throws Exception {
        link.manager.openSession(999, 0);
        Map<String, String> result = sent("wns.internal.opensession");
        assertEquals("127.0.0.1", result.get("B15"));
        assertEquals("" + link.access.port, result.get("B16"));
        assertTrue(result.get("B17").contains("succ = 1"));
        assertEquals(result.get("B11"), sent("wns.internal.opensession.time").get("B11"));
    }

    /** Every server failed: the result tells the network's state, and 30 s after the open the timeout is reported. */
    @Test
    public void aFailedOpenReportsTheFailureThenTheTimeout() throws Exception {
        link.access.stop();
        link.manager.openSession(999, 0);
        Map<String, String> result = sent("wns.internal.opensession");
        assertEquals("564", result.get("B11"));
        assertTrue(result.get("B17").contains("msg = connect fail"));
        assertFalse(link.event("wns.internal.opensession.time").isPresent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("-1", sent("wns.internal.opensession.time").get("B11"));
    }

    /** The event once the statistics are flushed. */
    Map<String, String> sent(String cmd) throws InterruptedException {
        until(() -> {
            ReportManager.getInstance().flush();
            return link.event(cmd).isPresent();
        });
        return link.event(cmd).get();
    }
}
