package com.tencent.aisee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.aisee.AiSeeStart;
import com.tencent.aisee.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture annotator: a stroke drawn on a picture is saved and handed back. */
@RunWith(RobolectricTestRunner.class)
public class PictureScrawlActivityTest {
    @Rule
    public final AiSeeStart sdk = new AiSeeStart();
    Application app = RuntimeEnvironment.getApplication();

    static void touch(PictureScrawlActivity editor, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        editor.doodleView.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aDrawnPictureIsSavedAndReturnedForItsPosition() throws Exception {
        File picture = new File(app.getCacheDir(), "shot.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent(app, PictureScrawlActivity.class).putExtra("filePath", picture.getPath()).putExtra("position", 3);
        PictureScrawlActivity editor = Robolectric.buildActivity(PictureScrawlActivity.class, intent).setup().get();

        editor.findViewById(R.id.imb_pencil).performClick();
        touch(editor, MotionEvent.ACTION_DOWN, 10, 10);
        touch(editor, MotionEvent.ACTION_MOVE, 60, 40);
        touch(editor, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(1, editor.doodleView.mDoodlePath.size());

        editor.findViewById(R.id.iv_done).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));
        File saved = new File(result.getStringExtra("labled_image"));
        assertTrue(saved.length() > 0);
    }
}
