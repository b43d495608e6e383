package com.tencent.aisee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.aisee.activity.SendFeedbackActivity;
import com.tencent.aisee.network.response.ResponseParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start: its command receiver, and the answers' parsing. */
@RunWith(RobolectricTestRunner.class)
public class AiSeeTest {
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theProblemReportCommandOpensTheFormFromTheApplication() {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.tencent.aisee.wty.rp.fd.in").putExtra("wty_log_path", "/data/log.txt"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SendFeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/data/log.txt", started.getStringExtra("wty_log_path"));
    }

    @Test
    public void anAnswerWithoutDataGivesEmptyValues() {
        String answer = "{\"code\":0,\"msg\":\"ok\"}";
        assertEquals("", ResponseParser.getDataId(answer));
        assertEquals("", ResponseParser.getCdnUrl(answer));
    }
}
