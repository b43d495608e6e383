package com.tencent.aisee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.AiSeeStart;
import com.tencent.aisee.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log viewer, as the feedback page's debug link opens it for internal feedback. */
@RunWith(RobolectricTestRunner.class)
public class ViewLogActivityTest {
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AiSee.setInternalFeedback(true);
    }

    @After
    public void tearDown() {
        AiSee.setInternalFeedback(false);
    }

    @Test
    public void theFeedbacksLogIsShown() throws Exception {
        File logDir = new File(app.getFilesDir(), "log");
        logDir.mkdirs();
        Files.write(new File(logDir, "fb-9.log").toPath(), "line one\nline two\n".getBytes());
        Intent open = new Intent(app, WebViewBrowser.class).putExtra("url", AiSee.h5Url("/user-feedbacks"));
        WebViewBrowser browser = Robolectric.buildActivity(WebViewBrowser.class, open).setup().get();
        WebView page = browser.mWebView;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "aisee://debug/feedback/detail?data={\"id\":\"fb-9\"}"));

        Intent started = shadowOf(app).getNextStartedActivity();
        ViewLogActivity viewer = Robolectric.buildActivity(ViewLogActivity.class, started).setup().get();
        assertEquals("line one\nline two\n", ((TextView) viewer.findViewById(R.id.tv_log)).getText().toString());
        assertEquals("日志 fb-9", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
    }
}
