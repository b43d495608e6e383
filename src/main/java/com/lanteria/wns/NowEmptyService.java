package com.lanteria.wns;

import android.content.Intent;

import com.ralretro.app.R;
import com.tencent.wns.export.EmptyService;

/**
 * The app's keep-alive service: EmptyService started with startForegroundService, so it always
 * goes into the foreground, under the app's own notification, and then starts the access service
 * as EmptyService does.
 */
public class NowEmptyService extends EmptyService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForeground();
        handleStartIntent(intent);
        return START_STICKY;
    }

    @Override
    public String getNotifyTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public String getNotifyContent() {
        return getString(R.string.keep_alive_running);
    }

    @Override
    public int getNotifyIcon() {
        int icon = super.getNotifyIcon();
        return icon != 0 ? icon : android.R.drawable.stat_notify_sync;
    }
}
