// Stand-in for the maker's keep-alive daemon library: a Service that a native daemon process
// watches over a local port and restarts. The daemon can't be had here; what the app's services
// build on is kept: while started, the service sits in the foreground with its notification.
package com.wns.daemon.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

public abstract class ForegroundDaemonService extends Service {
    /** Marks a start the daemon makes itself to revive the service. */
    public static final String EXTRA_INTERNAL_START = "daemon.internal_start";

    public abstract int getConnMax();

    public abstract int getConnIntervalMs();

    public abstract String getDaemonName();

    public abstract int getPort();

    public abstract String getNotifyTitle();

    public abstract String getNotifyContent();

    public abstract int getNotifyIcon();

    public boolean isInternalStart(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_INTERNAL_START, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showForeground();
        return START_STICKY;
    }

    /** Puts the service in the foreground under its notification. */
    public void showForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(getDaemonName(), getNotifyTitle(),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, getDaemonName());
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(getNotifyTitle()).setContentText(getNotifyContent()).setSmallIcon(getNotifyIcon());
        startForeground(1, builder.build());
    }
}
