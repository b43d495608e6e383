/*
 * Captures the screen for feedback through a transparent activity with no title. onCreate asks for
 * screen capture permission through MediaProjectionManager, and onActivityResult hands the grant
 * to ScreenCapturer. The captured file path goes to the registered screenshot listener if there is
 * one, or else into the send-feedback screen. A refusal opens that screen with an empty path, and
 * the activity finishes once a path has been delivered.
 */
package com.tencent.aisee.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.tencent.aisee.AiSee;
import com.tencent.aisee.global.ScreenCapturer;

public class ScreenShotActivity extends Activity {

    public static final String TAG = ScreenShotActivity.class.getName();
    public static final int REQUEST_MEDIA_PROJECTION = 10387;
    /**
     * Set in onCreate before the permission request, since both result paths pass it to
     * enterSendFeedbackActivity.
     */
    public Context mContext;


    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Intent createScreenCaptureIntent() {
        MediaProjectionManager mFilesManager = (MediaProjectionManager) getSystemService(android.content.Context.MEDIA_PROJECTION_SERVICE);
        return mFilesManager.createScreenCaptureIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A cancelled request or a missing result Intent still leads to the feedback screen,
            // with "" as the path.
            if (resultCode == Activity.RESULT_OK && data != null) {
                new ScreenCapturer(getApplicationContext(), resultCode, data).capture(new ScreenCapturer.ScreenCaptureCallback() {

                    @Override
                    public void onFinish(String path) {
                        Log.d(TAG, "onFinish: Shot finish! screen shot listener is null ?" + AiSee.getInstance().getScreenShotListener());
                        if (AiSee.getInstance().getScreenShotListener() != null) {
                            AiSee.getInstance().getScreenShotListener().onScreenShot(path);
                        } else {
                            AiSee.enterSendFeedbackActivity(mContext, path);
                        }

                        // finish runs inside the capture callback, so the activity stays open
                        // until ScreenCapturer reports the file path.
                        finish();
                    }
                });
            } else {
                AiSee.enterSendFeedbackActivity(mContext, "");
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The transparent background and zero dim keep the app underneath visible while the system
        // permission dialog is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.0f);
        requestScreenShot();
    }

    public void requestScreenShot() {
        // MediaProjection needs API 21 (LOLLIPOP); below that no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivityForResult(createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
        }
    }

}
