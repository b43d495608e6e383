package com.tencent.aisee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.aisee.activity.SendFeedbackActivity;
import com.tencent.aisee.network.response.ResponseParser;
import com.tencent.aisee.proguard.PlaceholderStripInterceptor;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

    /** The SDK's client turns an empty array into null, and sends a call that failed only once. */
    @Test
    public void emptyValuesBecomeNullAndAFailedCallIsNotSentAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        String[] answer = {"{\"code\":0,\"data\":[]}"};
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new PlaceholderStripInterceptor())
                .addInterceptor(chain -> {
                    calls.incrementAndGet();
                    if (answer[0] == null) {
                        throw new SocketTimeoutException();
                    }
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.get("application/json"), answer[0])).build();
                }).build();
        Request request = new Request.Builder().url("http://localhost/feedbacks").build();
        assertEquals("{\"code\":0,\"data\":null}", client.newCall(request).execute().body().string());
        answer[0] = null;
        try {
            client.newCall(request).execute();
            fail();
        } catch (SocketTimeoutException expected) {
        }
        assertEquals(2, calls.get());
    }
}
