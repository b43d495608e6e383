package net.dalvetix;

import static app.freeflow.server.AccessLink.configure;
import static com.tencent.aisee.AiSeeStart.until;
import static org.junit.Assert.assertEquals;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfUpstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdSpeed4TestReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsReportTestIpInfo;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.freeflow.server.AccessLink;
import app.util.ByteUtil;
import app.wup.WupTool;
import standin.AccessServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {
    @Rule
    public AccessLink link = new AccessLink();

    /**
     * A new link speed-tests the addresses the server lists for it: the server itself answers the
     * test packet (code 1), a closed port can't be connected (-1003); both results go back to it.
     */
    @Test
    public void theLinkSpeedTestsTheListedAddressesAndReportsEachCode() throws Exception {
        int dead;
        try (ServerSocket closed = AccessServer.lowPortSocket()) {
            dead = closed.getLocalPort();
        }
        link.access.testPorts.addAll(Arrays.asList(link.access.port, dead));
        link.manager.openSession(999, 0);
        until(() -> speedReport().isPresent());

        List<WnsReportTestIpInfo> results = WupTool.decode(WnsCmdSpeed4TestReq.class, speedReport().get().busiBuff).testIpInfo;
        assertEquals(2, results.size());
        assertEquals("127.0.0.1", ByteUtil.intToIp(results.get(0).ip));
        assertEquals(link.access.port, results.get(0).port);
        assertEquals(1, results.get(0).errorCode);
        assertEquals(dead, results.get(1).port);
        assertEquals(-1003, results.get(1).errorCode);
        until(() -> SpeedTester.getInstance().state == SpeedTester.TestState.Done);
    }

    /**
     * When the server's config makes the third-party test due, a new link GETs the configured URLs
     * (here on loopback) and reports their results as one batch, which reaches the report server.
     */
    @Test
    public void theThirdPartySpeedTestGetsTheConfiguredUrlsAndReportsThem() throws Exception {
        String base = "http://127.0.0.1:" + link.reports.port;
        configure("WNSSettting", "ThirdPartySpeedTestUrlNum", 2, "ThirdPartySpeedTestUrlUrl0", base + "/a?x=1",
                "ThirdPartySpeedTestUrlUrl1", base + "/b", "ThirdPartySpeedTestExpire", System.currentTimeMillis() + 3600000L);
        configure("ReportSetting", "report_all_events", "1");
        link.manager.openSession(999, 0);
        until(() -> batch().size() == 2);

        List<String> gets = link.reports.received.stream().filter(u -> "GET".equals(u.method)).map(u -> u.path)
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("/a?x=1", "/b"), gets);
        assertEquals(base + "/a", batch().get(0).get("B10"));
        assertEquals("200", batch().get(0).get("B11"));
        assertEquals(base + "/a?x=1", batch().get(0).get("B17"));
        assertEquals(base + "/b", batch().get(1).get("B10"));
    }

    List<Map<String, String>> batch() {
        return link.reports.events.stream().filter(e -> "1000315".equals(e.get("B2"))).collect(Collectors.toList());
    }

    Optional<QmfUpstream> speedReport() {
        return link.access.received.stream().filter(up -> "wns.speed4test".equals(up.serviceCmd)).findFirst();
    }
}
