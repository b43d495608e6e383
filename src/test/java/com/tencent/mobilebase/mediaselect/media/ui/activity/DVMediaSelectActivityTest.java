package com.tencent.mobilebase.mediaselect.media.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.FakeMediaStore;
import app.media.config.MediaSelectConfig;
import app.res.IconRes;
import app.res.IdRes;
import app.res.MediaSelector;
import d.n.g.b.b.mediatype.MediaType;
import d.n.g.b.b.viewer.fragment.MediaListFragment;
import d.n.g.b.b.viewer.fragment.MediaWatchFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DVMediaSelectActivityTest {

    static final String CAMERA = "/sdcard/DCIM/Camera";

    Activity caller;
    DVMediaSelectActivity picker;
    List<String> listened;

    @Before
    public void setUp() {
        DVMediaSelectActivity.selectedMedia.clear();
        FakeMediaStore.install();
        FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CAMERA + "/a.jpg", 200 * 1024, "image/jpeg", 0);
        FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CAMERA + "/b.jpg", 300 * 1024, "image/jpeg", 0);
        FakeMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/Pictures/c.png", 1024, "image/png", 0);
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/d.mp4", 4096 * 1024, "video/mp4", 65000);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** As the feedback screen opens it: request 9, several files of any kind, check boxes shown. */
    void start(int maxCount) {
        MediaSelectConfig config = MediaSelector.newBuilder().setMaxCount(maxCount).setMinCount(1)
                .setSingleSelect(true).setMediaType(MediaType.ALL).setMaxFileSize(120 * 1024).build();
        MediaSelector.start(caller, config, paths -> listened = paths, 9);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(DVMediaSelectActivity.class, intent).setup().get();
        awaitGrid(null);
    }

    /** Waits for the grid's loader (a worker thread) to hand over a new list, then lays it out. */
    void awaitGrid(RecyclerView.Adapter previous) {
        for (int i = 0; i < 500 && (grid().adapter == null || grid().adapter == previous); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        RecyclerView list = grid().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    MediaListFragment grid() {
        return picker.listFragment;
    }

    View row(int position) {
        return grid().recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    void check(int position) {
        row(position).findViewById(IdRes.line_checkBox).performClick();
    }

    static int icon(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void picksTwoFromAFolderAndReturnsTheirPaths() {
        start(9);
        picker.findViewById(IdRes.btn_selectFolder).performClick();
        AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"所有文件 (4)", "Movies (1)", "Camera (2)", "Pictures (1)"},
                shadowOf(folders).getItems());
        shadowOf(folders).clickOnItem(2);
        awaitGrid(null);
        assertEquals(2, grid().adapter.getItemCount());

        check(0);
        check(1);
        picker.findViewById(IdRes.btn_sure).performClick();

        List<String> paths = Arrays.asList(CAMERA + "/a.jpg", CAMERA + "/b.jpg");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(paths, shadowOf(picker).getResultIntent().getStringArrayListExtra("result"));
        assertEquals(paths, listened);
        assertTrue(picker.isFinishing());
    }

    /** A folder holding photos and videos lists both, in its count and in all files. */
    @Test
    public void aFolderWithPhotosAndVideosListsBoth() {
        FakeMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CAMERA + "/e.mp4", 1024, "video/mp4", 3000);
        start(9);
        picker.findViewById(IdRes.btn_selectFolder).performClick();
        assertArrayEquals(new CharSequence[]{"所有文件 (5)", "Movies (1)", "Camera (3)", "Pictures (1)"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void theMaxCountStopsAFurtherCheck() {
        start(2);
        check(0);
        check(1);
        check(2);
        assertEquals(2, DVMediaSelectActivity.selectedMedia.size());
        assertEquals("最多只能选择2个文件", ShadowToast.getTextOfLatestToast());
        assertEquals(IconRes.icon_dv_unchecked, icon(row(2), IdRes.iv_check));
        assertEquals(IconRes.icon_dv_checked, icon(row(1), IdRes.iv_check));
    }

    @Test
    public void thePreviewCountsPagesAndItsCheckFollowsTheSelection() {
        start(9);
        check(1);
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaWatchFragment preview = (MediaWatchFragment) picker.getSupportFragmentManager().findFragmentById(IdRes.fl_mediaList);
        assertEquals("2/4", preview.pageTip.getText().toString());
        assertEquals(IconRes.icon_dv_checked, icon(preview.rootView, IdRes.iv_check));

        preview.viewPager.setCurrentItem(2);
        assertEquals("3/4", preview.pageTip.getText().toString());
        assertEquals(IconRes.icon_dv_unchecked, icon(preview.rootView, IdRes.iv_check));

        preview.checkBoxLine.performClick();
        assertEquals(IconRes.icon_dv_checked, icon(preview.rootView, IdRes.iv_check));
        assertEquals(Arrays.asList(CAMERA + "/a.jpg", CAMERA + "/b.jpg"),
                Arrays.asList(DVMediaSelectActivity.selectedMedia.keySet().toArray()));
    }

    @Test
    public void backFromThePreviewKeepsTheFolderCountAndTheSpacing() {
        start(9);
        RecyclerView.Adapter first = grid().adapter;
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.getSupportFragmentManager().popBackStackImmediate();
        awaitGrid(first);
        assertEquals(4, grid().folders.get(0).count);
        assertEquals(1, grid().recyclerView.getItemDecorationCount());
    }
}
