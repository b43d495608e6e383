package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter/crash as Dart calls it: a caught Dart exception reaches the crash report. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportPluginTest {

    @Test
    public void aCaughtExceptionReachesTheCrashReport() throws Exception {
        CrashReport.reports.clear();
        Reply reply = new DartSide(new CrashReportPlugin()).call("flutter/crash", "postCatchedException",
                args("crash_message", "Bad state", "crash_detail", "#0 main (app.dart:3)", "crash_data", args("page", "home")));

        assertTrue(reply.done);
        assertNull(reply.code);
        CrashReport.Report report = CrashReport.reports.get(0);
        assertEquals(8, report.category);
        assertEquals("FlutterException", report.name);
        assertEquals("Bad state", report.message);
        assertEquals("#0 main (app.dart:3)", report.stack);
        assertEquals(args("page", "home"), report.extras);
    }
}
