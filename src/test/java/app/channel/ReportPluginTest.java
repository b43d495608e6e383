package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.beacon.event.open.BeaconReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** flutter_base/report_plugin as Dart calls it: an event's parameters reach the beacon SDK; the qimei. */
@RunWith(RobolectricTestRunner.class)
public class ReportPluginTest {
    static final String CHANNEL = "flutter_base/report_plugin";
    final DartSide dart = new DartSide(new ReportPlugin());

    @Test
    public void anEventsParametersReachTheBeaconSdkAsText() throws Exception {
        BeaconReport.getInstance().events.clear();
        assertEquals("success null", dart.call(CHANNEL, "report", args("event", "pay_click", "count", 3, "from", null)).toString());
        assertEquals(args("event", "pay_click", "count", "3", "from", "null"), BeaconReport.getInstance().events.get(0));

        assertEquals("-1001", dart.call(CHANNEL, "report", "pay_click").code);
        assertEquals(1, BeaconReport.getInstance().events.size());
    }

    @Test
    public void getQimeiAnswersTheOldForm() throws Exception {
        Object qimei = dart.call(CHANNEL, "getQimei", null).value;
        assertNotNull(qimei);
        assertEquals(BeaconReport.getInstance().getQimei().getQimeiOld(), qimei);
    }
}
