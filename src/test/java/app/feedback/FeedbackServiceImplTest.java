package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.AiSeeStart;
import com.tencent.aisee.activity.FeedbackActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.util.LoginHelper;
import standin.FeedbackApiServer;

/** The app's feedback call (FeedbackPlugin's): the H5 feedback screen, then the log upload. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceImplTest {
    Application app;
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();
    FeedbackApiServer server;
    final List<String> answers = new ArrayList<>();

    final FeedbackService.FeedbackCallback callback = new FeedbackService.FeedbackCallback() {
        @Override
        public void onSuccess() {
            answers.add("success");
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            answers.add(errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = sdk.server;
    }

    /** Submits as Dart does, opens the screen it starts and plays the page's answer for feedback id fid. */
    WebView submitAndAnswer(String fid) {
        new FeedbackServiceImpl().submitFeedback(app, "uid-7", callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        WebView page = screen.mWebView;
        assertTrue(pageSubmits(page, fid));
        return page;
    }

    /** The page's navigation as the WebView hands it over: the JSON's quotes percent-encoded. */
    static boolean pageSubmits(WebView page, String fid) {
        String json = "{\"id\":\"" + fid + "\",\"content\":\"crash on start\",\"type\":\"2\"}";
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "aisee://feedback/info?data=" + json.replace("\"", "%22"));
    }

    @Test
    public void thePagesFeedbackUploadsTheZippedLogsWithItsId() throws Exception {
        File logDir = new File(app.getFilesDir(), "log");
        logDir.mkdirs();
        Files.write(new File(logDir, "app_20240101.log").toPath(), "started\n".getBytes());

        WebView page = submitAndAnswer("fb-42");
        String loaded = shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded.startsWith(server.url() + "/h5/index?appId=YOUR_AISEE_APP_ID&pid=1&"));
        assertEquals("uid-7", server.params(Uri.parse(loaded).getQueryParameter("data")).get("userid"));
        AiSeeStart.until(() -> !answers.isEmpty());
        assertEquals("[success]", answers.toString());

        FeedbackApiServer.Call attach = server.await("/upload-attach", 1, 10000).get(0);
        assertEquals("fb-42", attach.params.get("fid"));
        server.await("/custom", 1, 10000);
        assertEquals("{\"aisee_version\":\"1.6.1.1\"}", server.customs.get("fb-42"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(attach.files.get("file")));
        ZipEntry entry = zip.getNextEntry();
        assertEquals("log/app_20240101.log", entry.getName());
        assertEquals("started\n", new String(zip.readAllBytes()));

        // a second submit on the page sends its feedback, but neither uploads the logs nor answers again
        assertTrue(pageSubmits(page, "fb-44"));
        server.await("/custom", 2, 10000);
        AtomicBoolean drained = new AtomicBoolean();
        LoginHelper.runOnWorker(() -> drained.set(true));
        AiSeeStart.until(drained::get);
        assertEquals("[success]", answers.toString());
        assertEquals(1, server.calls("/upload-attach").size());
    }

    @Test
    public void aLogThatCannotBeReadGivesTheZipError() throws Exception {
        File logDir = new File(app.getFilesDir(), "log");
        logDir.mkdirs();
        // a file whose reading fails (Linux: the process's own memory, unmapped at offset 0)
        Files.createSymbolicLink(new File(logDir, "unreadable.log").toPath(), Paths.get("/proc/self/mem"));

        submitAndAnswer("fb-43");
        server.await("/custom", 1, 10000);
        AiSeeStart.until(() -> !answers.isEmpty());
        assertEquals("[-111111113]", answers.toString());
        assertTrue(server.calls("/upload-attach").isEmpty());
    }
}
