package com.tencent.mobilebase.mediaselect.media.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.media.config.ImagePickerConfig;
import app.media.loader.ImageLoaderHolder;
import app.media.util.FileUtils;
import app.res.MediaSelector;
import app.res.StringRes;
import d.n.g.b.b.mediatype.MediaType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DVSystemCameraActivityTest {

    Application app = RuntimeEnvironment.getApplication();
    List<String> listened;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static map; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ImageLoaderHolder.setEngine(paths -> listened = paths);
    }

    DVSystemCameraActivity open(MediaType type, boolean crop) {
        MediaSelector.getInstance().pickerConfig = new ImagePickerConfig.ImagePickerConfigBuilder()
                .setMediaType(type).setEnabled(crop).build();
        return Robolectric.buildActivity(DVSystemCameraActivity.class).setup().get();
    }

    void installCameraApp() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /** The camera app answers OK; the photo's path comes back as the picker's callers read it. */
    void assertPhotoReturned(DVSystemCameraActivity screen, ShadowActivity.IntentForResult capture) {
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        List<String> result = shadowOf(screen).getResultIntent().getStringArrayListExtra("result");
        assertEquals(Arrays.asList(screen.photoFile.getPath()), result);
        assertEquals(result, listened);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPhotoCaptureReturnsItsPath() {
        installCameraApp();
        DVSystemCameraActivity screen = open(MediaType.PHOTO, false);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ralretro.app.file_provider", output.getAuthority());
        assertTrue(screen.photoFile.getPath().startsWith(FileUtils.getSaveDir(app)));
        assertPhotoReturned(screen, capture);
    }

    /** Neither a photo nor a video capture starts without an app to take it. */
    @Test
    public void withNoCameraAppItSaysSoAndStartsNothing() {
        DVSystemCameraActivity screen = open(MediaType.PHOTO, false);
        assertEquals(app.getString(StringRes.open_camera_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DVSystemCameraActivity video = open(MediaType.VIDEO, false);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(video).getNextStartedActivityForResult());
    }

    @Test
    public void withNoCropAppThePhotoComesBackUncropped() {
        installCameraApp();
        DVSystemCameraActivity screen = open(MediaType.PHOTO, true);
        assertPhotoReturned(screen, shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aVideoWithNoStorageSaysItCannotRecord() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        DVSystemCameraActivity screen = open(MediaType.VIDEO, false);
        assertEquals(app.getString(StringRes.open_camera_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
