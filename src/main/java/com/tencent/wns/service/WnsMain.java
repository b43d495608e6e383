package com.tencent.wns.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import app.config2.ConfigManager;
import app.logging.Logger2;
import app.monitor.AccountService;
import app.monitor.RestartHistory;
import app.monitor.WnsNotify;
import sdk.wns.base.log.LogTracer;
import sdk.wns.core.log.LogFiles;

/**
 * The access service. A client binds it for the account service's binder (WnsService); a start
 * says where it came from ("start_source"). Each creation counts as a restart (RestartHistory);
 * once created, the saved accounts are back and each config update goes to the client (event 1)
 * until it is destroyed.
 * From its creation the trace goes to the service's log files too.
 */
public class WnsMain extends Service {
    public Observer configObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        // the service's trace, which log uploads pack, goes to its files as well as to logcat
        if (!(Logger2.logger instanceof LogTracer)) {
            Logger2.logger = new LogTracer(LogFiles.SERVICE_CONFIG, Logger2.logger);
        }
        RestartHistory.recordRestart(System.currentTimeMillis());
        AccountService.instance.restoreBizServants();
        ConfigManager.getInstance().addObserver(configObserver = new Observer() {
            @Override
            public void update(Observable observable, Object config) {
                WnsNotify.sendEventWithObj(1, 0, (Serializable) config);
            }
        });
    }

    @Override
    public void onDestroy() {
        ConfigManager.getInstance().deleteObserver(configObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AccountService.mobileQqFlags.startSource = intent.getIntExtra("start_source", 0);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return AccountService.instance;
    }
}
