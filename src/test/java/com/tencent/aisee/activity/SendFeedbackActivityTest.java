package com.tencent.aisee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.aisee.AiSee;
import com.tencent.aisee.AiSeeConfig;
import com.tencent.aisee.AiSeeStart;
import com.tencent.aisee.R;

import app.feedback.AppKeys;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.FeedbackApiServer;

/** The SDK's feedback form against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackActivityTest {
    Application app;
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();
    FeedbackApiServer server;
    SendFeedbackActivity form;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        server = sdk.server;
        server.categories = "[{\"levelName\":\"闪退\",\"levelId\":\"L1\",\"tips\":\"何时闪退\",\"leaf\":true}]";
        form = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
        AiSeeStart.until(() -> !form.categoryList.isEmpty());
    }

    /** The category row opens the list; its first entry is picked. */
    void pickCategory() {
        form.findViewById(R.id.rl_belong_to_category).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        CategoryActivity list = Robolectric.buildActivity(CategoryActivity.class, request.intent).setup().get();
        ListView listView = list.findViewById(R.id.lv_category);
        listView.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** The add cell opens the media picker, which answers with these files; then their uploads end. */
    void attach(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), ("content of " + name).getBytes());
            paths.add(file.getPath());
        }
        form.attachGridView.performItemClick(null, form.gridViewAddImagesAdapter.getCount() - 1, 0);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        int before = form.datas.size() - names.length;
        AiSeeStart.until(() -> form.datas.size() == before + names.length && !form.gridViewAddImagesAdapter.checkMediaUploading());
    }

    @Test
    public void aFeedbackWithAPictureIsPostedAndItsIdShown() throws Exception {
        assertEquals("tree", server.calls("/levels").get(0).query.get("shape"));
        pickCategory();
        assertEquals("闪退", ((TextView) form.findViewById(R.id.tv_category_title)).getText().toString());
        attach("screen.png");

        ((TextView) form.findViewById(R.id.et_content)).setText("crash on start");
        form.findViewById(R.id.btn_submit).performClick();
        AiSeeStart.until(() -> form.isFinishing());

        JsonObject feedback = server.feedbacks.get("1");
        assertEquals("crash on start", feedback.get("message").getAsString());
        assertEquals("L1", feedback.get("levelId").getAsString());
        assertEquals(server.url() + "/files/0", feedback.getAsJsonArray("img").get(0).getAsString());
        assertEquals("[0]", feedback.get("uploadIndexes").toString());
        assertEquals("1", server.calls("/feedbacks").get(0).params.get("net"));

        Intent started = shadowOf(form).getNextStartedActivity();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_feedback_id)).getText().toString());
        // the detail link goes to the H5 host too
        result.findViewById(R.id.tv_view_feedback_detail).performClick();
        assertTrue(shadowOf(result).getNextStartedActivity().getStringExtra("url").startsWith(server.url() + "/h5/user-feedbacks/1?appId="));
    }

    @Test
    public void offlineTheFeedbackIsCachedAndSentAtTheNextStart() throws Exception {
        pickCategory();
        attach("clip.mp4");
        AiSeeStart.online(false);
        ((TextView) form.findViewById(R.id.et_content)).setText("no network");
        form.findViewById(R.id.btn_submit).performClick();

        assertTrue(form.isFinishing());
        assertEquals("", shadowOf(form).getNextStartedActivity().getStringExtra("fid"));
        File cache = new File(app.getFilesDir(), "cache_feedback.txt");
        assertTrue(cache.exists());
        assertTrue(server.feedbacks.isEmpty());

        // the next start, online again
        AiSeeStart.online(true);
        AiSee.initialized = false;
        AiSee.init(app, AppKeys.getAppId(), false, AiSeeConfig.builder().platformId(1).publicKey(server.publicKey()).build());
        AiSeeStart.until(() -> !cache.exists());
        JsonObject feedback = server.feedbacks.get("1");
        assertEquals("no network", feedback.get("message").getAsString());
        assertEquals("video-0", feedback.getAsJsonArray("videos").get(0).getAsJsonObject().get("videoId").getAsString());
        assertEquals("[1]", feedback.get("uploadIndexes").toString());
    }

    @Test
    public void aFullGridSendsTheIndexOfEveryItem() throws Exception {
        pickCategory();
        attach("1.png", "2.png", "3.png", "4.png", "5.png", "6.png");
        assertEquals(6, form.gridViewAddImagesAdapter.getCount());

        ((TextView) form.findViewById(R.id.et_content)).setText("six pictures");
        form.findViewById(R.id.btn_submit).performClick();
        AiSeeStart.until(() -> form.isFinishing());
        assertEquals("[0,0,0,0,0,0]", server.feedbacks.get("1").get("uploadIndexes").toString());
        // each picture is compressed into a file of its own (they shared one within a second)
        assertEquals(6, server.calls("/upload").stream().map(c -> c.fileNames.get("picByteData")).distinct().count());
    }

    @Test
    public void theInternalFormShowsTheDefaultUrgency() {
        AiSee.setInternalFeedback(true);
        AiSee.setWtyRecurrentProblem(true);
        try {
            SendFeedbackActivity internal = Robolectric.buildActivity(SendFeedbackActivity.class).setup().get();
            assertEquals("中", ((TextView) internal.findViewById(R.id.urgency_text)).getText().toString());
        } finally {
            AiSee.setInternalFeedback(false);
            AiSee.setWtyRecurrentProblem(false);
        }
    }
}
