package com.tencent.mobilebase.mediaselect.media.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import app.res.IdRes;
import app.res.LayoutIds;
import app.resource.activity.BaseActivity;

/**
 * Plays one video file full screen, with the system media controls.
 */
public class DVEasyVideoPlayActivity extends BaseActivity {

    public static void launch(Activity activity, String path) {
        activity.startActivity(new Intent(activity, DVEasyVideoPlayActivity.class).putExtra("path", path));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_dv_easy_video_play);
        VideoView videoView = findViewById(IdRes.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }
}
