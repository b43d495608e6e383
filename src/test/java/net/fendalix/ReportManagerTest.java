package net.fendalix;

import static app.freeflow.server.AccessLink.configure;
import static com.tencent.aisee.AiSeeStart.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.freeflow.server.AccessLink;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    @Rule
    public AccessLink link = new AccessLink();

    /**
     * The server's report settings let every successful handshake event through and no connect
     * event: after a new link's statistics are flushed, its handshake event reaches the report
     * server with its fields and its connect event doesn't.
     */
    @Test
    public void aSampledLinkEventReachesTheReportServerAndASampledOutOneDoesNot() throws Exception {
        configure("ReportSetting", "report_succ_wns.internal.handshake", "1", "report_fail_wns.internal.connect", "0");
        link.manager.openSession(999, 0);
        until(() -> queued("wns.internal.handshake") && queued("wns.internal.connect"));
        app.stat.ReportManager.getInstance().flush();
        until(() -> link.event("wns.internal.handshake").isPresent());

        Map<String, String> event = link.event("wns.internal.handshake").get();
        assertEquals("WNSReportEvent", event.get("event"));
        assertEquals("1", event.get("success"));
        assertEquals("0", event.get("B11"));
        assertEquals("999", event.get("B9"));
        assertEquals("127.0.0.1", event.get("B15"));
        assertEquals("" + link.access.port, event.get("B16"));
        assertEquals("1", event.get("B30"));
        assertEquals(link.reports.url(), event.get("B34"));
        // the connect event was reported first, so it would have been sent first
        assertTrue(!link.event("wns.internal.connect").isPresent());
    }

    boolean queued(String cmd) {
        return app.stat.ReportManager.getInstance().queue.stream().anyMatch(s -> cmd.equals(s.getValue(10)));
    }
}
