/*
 * Runs a foreground daemon service that starts the WnsMain service once per instance and routes
 * push starts through a Handler on the main looper. handleStartIntent works out the start scene;
 * for scene 2 it records lastPushUin and posts message 0. The handler for message 0 checks the
 * logged-in account and then delivers parsed push data, rejects the push, or waits. While waiting,
 * a delayed message 2 serves as the timeout, and a local broadcast caught by pushActReceiver posts
 * message 1, which cancels that timeout. Each outcome ends in sendNotifyBroadcast, which reports a
 * numeric result and broadcasts it with the uin, and ConfigManager values switch the daemon,
 * detection and display paths.
 */
package com.tencent.wns.export;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.base.Global;
import com.wns.daemon.service.ForegroundDaemonService;

import app.jce.JceDecoder;
import app.config2.ConfigManager;
import app.wns.command.PushActions;
import app.monitor.AccountService;
import app.monitor.BizServant;
import app.stat.ReportManager;
import app.logging.Logger2;
import lib.daemon.core.log.LogBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptyService extends ForegroundDaemonService{
    
    private static final String TAG = "EmptyService";

    /**
     * Only JSON push entries whose pushtype is in this list are turned into payloads by
     * parsePushActJson; any other type is logged and skipped.
     */
    public static final List<Integer> pushActTypes = Arrays.asList(1, 2, 4);
    /**
     * Set once handleStartIntent has started WnsMain, so later start commands on the same instance
     * do not start it again.
     */
    public boolean started = false;
    public Random random = new Random(System.currentTimeMillis());
    /**
     * Written by handleStartIntent for each accepted push uin and compared against it in message
     * 1, so a detected push only counts as success for the most recent uin.
     */
    public static long lastPushUin = 0L;
    
    /**
     * Both values are read once, when the class is initialised; their product gives the wait in
     * milliseconds, 1500 * 6 = 9000 ms with the defaults.
     */
    public static final long pushActiveCheckDelay = ConfigManager.getInstance().getLongValue("PushActiveCheckDelay", 1500L);
    public static final int pushActiveCheckTimes = (int)ConfigManager.getInstance().getLongValue("PushActiveCheckTimes", 6L);
    
    /**
     * Runs on the main looper, so messages 0, 1 and 2 are handled one at a time and can share
     * lastPushUin and the pending timeout without locking.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            int notifyRet = 0;
            switch (msg.what) {
            case 0:
                @SuppressWarnings("unchecked")
                Pair<Long, String> update = (Pair<Long, String>) msg.obj;
                long uin = update.first;
                // The flag is computed from the original data string, so it stays true even after
                // an invalid payload is replaced below; an invalid JSON result of 3006 is
                // therefore still sent shifted, as 13006.
                boolean winkPush = !TextUtils.isEmpty(update.second);
                BizServant bizServant = AccountService.MobileQqFlags.getCurrentBiz();
                boolean waitForPush = false;
                // The checks run in order and the first failure sets the result: no account 3008,
                // a different uin 3001, guest mode 3003, push disabled 3004.
                if (bizServant == null) {
                    Logger2.i(TAG, "not login");
                    notifyRet = 3008;
                } else if (bizServant.getUin() != uin) {
                    notifyRet = 3001;
                } else if (bizServant.isGuestMode()) {
                    notifyRet = 3003;
                } else if (!bizServant.isPushEnabled()) {
                    notifyRet = 3004;
                } else {
                    // handleStartIntent posts with arg2 = 1; clearing it after the first broadcast
                    // keeps the network-detect broadcast to one per message.
                    if (msg.arg2 > 0) {
                        Logger2.i(TAG, "notify detect net");
                        msg.arg2 = 0;
                        LocalBroadcastManager.getInstance(Global.getContext()).sendBroadcast(new Intent(PushActions.activityAction));
                    }
                    // Push data is delivered directly only when data is present and PushActiveShow
                    // is 1; a list that parses empty, from bad JSON or from no accepted types,
                    // yields 3006.
                    if (update.second != null && ConfigManager.getInstance().getLongValue("PushActiveShow", 0) == 1) {
                        List<Pair<byte[], Long>> dataList = parsePushActData(update.second);
                        if (dataList != null && !dataList.isEmpty()) {
                            Logger2.i(TAG, "showing " + dataList.size() + " act pushes");
                            EmptyService.reportPushActiveCount("wns.push.act.data.count", uin, dataList.size());
                            boolean result = bizServant.receivePairPushes(dataList, (byte) 2);
                            notifyRet = result ? 0 : 3007;
                        } else {
                            Logger2.i(TAG, "ivalid push json string＝" + update.second);
                            update = new Pair<Long, String>(update.first, null);
                            msg.obj = update;
                            notifyRet = 3006;
                        }
                    } else if (EmptyService.isUseDetectEnabled()) {//wait for normal push and timeout msg
                        Logger2.i(TAG, "Settings.PUSH_ACT_SHOW closed,or null push json=" + update.second
                                + ",use net detect open , waiting for push");
                        notifyRet = 3005;
                        waitForPush = true;
                    } else {
                        Logger2.i(TAG, "reject this push act, json = " + update.second);
                        notifyRet = 3009;
                    }
                }
                if (!waitForPush) {
                    notifyPushResult(uin, notifyRet, winkPush);
                } else {
                    Logger2.i(TAG, "delay " + (getPushActiveCheckDelay() * getPushActiveCheckTimes()) +
                            "s to wait push,uin=" + uin);
                    // Only one timeout can be pending, so a newer push start cancels the older
                    // wait before it schedules its own.
                    if(EmptyService.getHandler().hasMessages(2)) {
                        Logger2.i(TAG, "remove a pending timeout msg");
                        EmptyService.getHandler().removeMessages(2);
                    }
                    // The uin travels as obj and the push-data flag as arg1, so the timeout in
                    // message 2 can report with the same shift as the start.
                    Message timeoutMsg = EmptyService.getHandler().obtainMessage(2, Long.valueOf(uin));
                    timeoutMsg.arg1 = winkPush ? 1 : 0;
                    EmptyService.getHandler().sendMessageDelayed(timeoutMsg,
                            (EmptyService.getPushActiveCheckDelay() * EmptyService.getPushActiveCheckTimes()));
                }
                break;

            case 1:
                // A detected push counts only while a timeout is pending; removing the timeout
                // first stops message 2 from also reporting. The result is 0 when the uin matches
                // lastPushUin and 3001 otherwise, and it is sent through notifyQq without the
                // 10000 shift.
                if (EmptyService.getHandler().hasMessages(2)) {
                    EmptyService.getHandler().removeMessages(2);
                    long uin2 = Long.valueOf(msg.obj.toString());
                    notifyRet = (uin2 == EmptyService.getLastPushUin() ? 0 : 3001);
                    notifyQq(uin2, notifyRet);
                    // arg1 carries the push count from the broadcast, so reportPushActive logs one
                    // event per push.
                    EmptyService.reportPushActiveCount("wns.push.act.count", uin2, msg.arg1);
                } else {
                    Logger2.i(TAG, "has no pending push act");
                }
                break;
            case 2://timeout
                // Sends 3005, or 13005 when the original start carried push data.
                long uin2 = Long.parseLong(msg.obj.toString());
                Logger2.i(TAG, "wait for push timeout uin=" + uin2);
                EmptyService.notifyPushResult(uin2, 3005, msg.arg1 == 1);
                break;
            default:
                super.handleMessage(msg);
                Logger2.i(TAG, "unknown msg " + msg);
                break;
            }
        }
    };
    
    /**
     * Acts only when PushActiveUseDetect is 1 and the action matches; a missing uin extra arrives
     * as 0, which then fails the comparison with lastPushUin in message 1.
     */
    public static final BroadcastReceiver pushActReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConfigManager.getInstance().
                    getLongValue("PushActiveUseDetect", 0) != 1) {
                return ;
            }
            if (intent != null && PushActions.receiverAction.equalsIgnoreCase(intent.getAction())) {
                final long pushUin = intent.getLongExtra(
                        "param_uin", 0);
                int pushCount = intent.getIntExtra("param_push_count", 0);
                Logger2.i(TAG, "recv localbroadcast push uin = " + pushUin + ",pushCount=" + pushCount);
                EmptyService.getHandler().obtainMessage(1, pushCount, 0 , pushUin).sendToTarget();
            }
        }
    };

    public static List<Pair<byte[], Long>> parsePushActData(String json) {
        return parsePushActJson(json);
    }

    public static void reportPushActiveCount(String action, final long pushUin, int pushCount) {
        reportPushActive(action, pushUin, pushCount);
    }

    public static long getPushActiveCheckDelay() {
        return pushActiveCheckDelay;
    }

    public static int getPushActiveCheckTimes() {
        return pushActiveCheckTimes;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void notifyPushResult(final long uin, int notifyRet, boolean winkPush) {
        
        notifyQqWithShift(uin, notifyRet, winkPush);
    }

    public static long getLastPushUin() {
        return lastPushUin;
    }

    public static void notifyQq(final long uin, int ret) {
        sendNotifyBroadcast(uin, ret);
    }

    /**
     * Returns an empty list for empty input. For each array element whose pushtype is accepted, it
     * copies every key, including pushtype and addTime themselves, into a UTF-8 JceDecoder and
     * pairs the encoded bytes with addTime. Any exception, such as malformed JSON or a missing
     * pushtype or addTime, discards entries already parsed and returns an empty list.
     */
    public static List<Pair<byte[], Long>> parsePushActJson(String json) {
        Logger2.i(TAG, "parsePushActData=" + json);
        if (TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        try {
            JSONArray pushDataArray = new JSONArray(json);
            List<Pair<byte[], Long>> dataList = new ArrayList<Pair<byte[], Long>>();
            
            for (int i = 0, size = pushDataArray.length(); i < size; ++i) {
                JSONObject obj = pushDataArray.getJSONObject(i);
                if (obj == null) {
                    continue;
                }
                int pushtype = obj.getInt("pushtype");
                if (pushActTypes.contains(pushtype)) {
                    long inPushTimeMillis = obj.getLong("addTime");
                    Iterator<String> it = obj.keys();
                    if (it != null && it.hasNext()) {
                        JceDecoder jceStruct = new JceDecoder();
                        jceStruct.setEncoding("utf-8");
                        while (it.hasNext()) {
                            String key = it.next();
                            Object value = obj.get(key);
                            jceStruct.put(key, value);
                        }
                        dataList.add(new Pair<byte[], Long>(jceStruct.toBytes(), Long.valueOf(inPushTimeMillis)));
                    }
                } else {
                    Logger2.i(TAG, "unknown push act type " + pushtype);
                }
            }
            return dataList;
          
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
        return Collections.emptyList();
    }
    
    public static boolean isUseDetectEnabled() {
        return ConfigManager.getInstance().getLongValue("PushActiveUseDetect", 0) == 1;
    }
    
    public static boolean isDaemonEnabled() {
        return ConfigManager.getInstance().getValueStore().getLong("StartDaemon2", 0) == 1;
    }
    
    /**
     * Sends one event per push, so a count of 3 reports three identical events, and a count of
     * zero or less reports nothing.
     */
    public static void reportPushActive(String action, final long pushUin, int pushCount) {
        Logger2.i(TAG, "report push active " + action + ", count=" + pushCount + ",uin=" + pushUin);
        for (int i = 0; i < pushCount; i++) {
            ReportManager.getInstance().reportEvent(action, pushUin, 0, 0);
        }
    }

    /**
     * Records the result code as an event before broadcasting, then limits the broadcast to one
     * package through setPackage and carries the uin and result as extras.
     */
    public static void sendNotifyBroadcast(final long uin, int ret) {
        Logger2.i(TAG, "send broadcast to notify qq uin = " + uin + ", ret=" + ret);
        ReportManager.getInstance().reportEvent("wns.push.broad", uin, ret, 0);
        Intent intent = new Intent();
        intent.setAction("com.tencent.mobileqq.qzone.ACTION_CALL_QZONE_WNS");
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra("param_uin", uin);
        intent.putExtra("param_ret", ret);
        Global.sendBroadcast(intent);
        Logger2.i(TAG, "send broadcast to notify qq uin = " + uin + ", ret=" + ret + ",end");
    }
    
    /**
     * For example, a rejected push with data, 3009, is sent as 13009, and without data as 3009.
     */
    public static void notifyQqWithShift(long uin, int notifyRet, boolean winkPush) {
        Logger2.i(TAG, "send broadcast to notify qq uin = " + uin + ", ret=" + notifyRet + ", shiftRet=" + winkPush);
        // results for pushes that carried data are reported shifted by 10000
        sendNotifyBroadcast(uin, winkPush ? notifyRet + 10000 : notifyRet);
    }

    @Override
    public int getConnMax() {
        return 15;
    }

    @Override
    public int getConnIntervalMs() {
        return 50;
    }

    @Override
    public String getDaemonName() {
        return "daemon";
    }

    @Override
    public int getPort() {
        return 0;
    }

    @Override
    public String getNotifyTitle() {
        return "QQ空间";
    }

    @Override
    public String getNotifyContent() {
        return "QQ空间已启动";
    }

    @Override
    public int getNotifyIcon() {
        return Global.getHostInterface().getIconResId();
    }
    
    /**
     * Samples the report: nextInt() % samples is 0 for about one call in samples, so with the
     * default of 20 about 5% of starts are reported. A start on an instance that had already
     * started adds 10000, so scene 2 reports 10002.
     */
    public final void reportStartSource(int scene, boolean started) {
        int samples = (int) ConfigManager.getInstance().getLongValue("AccReportSamples", 20);
        if (random.nextInt() % samples == 0) {
            ReportManager.getInstance().reportEvent("wns.start.source.all", 0, started ? scene + 10000 : scene, 0);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    /**
     * Registers the push receiver only when detection is enabled. The log bridge and
     * super.onCreate run only when StartDaemon2 is 1, so with the daemon off the base daemon setup
     * never runs, and any exception is logged instead of crashing the service.
     */
    @Override
    public void onCreate() {
        try {
            if (ConfigManager.getInstance().
                    getLongValue("PushActiveUseDetect", 0) == 1) {
                LocalBroadcastManager.getInstance(Global.getContext()).registerReceiver(
                        pushActReceiver, new IntentFilter(PushActions.receiverAction));
            }
            if (isDaemonEnabled()) {
                LogBridge.setLogger(new LogBridge.LogCallback() {
                    
                    @Override
                    public void i(String tag, String msg) {
                        Logger2.i(tag, msg);
                    }
                    
                    @Override
                    public void e(String tag, String msg, Throwable e) {
                        Logger2.e(tag, msg, e);
                    }
                    
                    @Override
                    public void d(String tag, String msg) {
                        Logger2.d(tag, msg);
                    }
                });
                super.onCreate();
            }
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    /**
     * Unregisters the receiver unconditionally, including when onCreate never registered it, and
     * the try block logs any resulting exception.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            LocalBroadcastManager.getInstance(Global.getContext()).unregisterReceiver(pushActReceiver);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    @Override
    public void onLowMemory() {
        try {
            super.onLowMemory();
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    @Override
    public void onRebind(Intent intent) {
        try {
            super.onRebind(intent);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        try {
            super.onStart(intent, startId);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    /**
     * With the daemon off, it leaves the foreground state and removes the notification instead of
     * running the base start logic. Intents that isInternalStart accepts skip scene handling. It
     * returns 0, which is START_STICKY_COMPATIBILITY.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (isDaemonEnabled()) {
                Logger2.i(TAG, "starting daemon");
                super.onStartCommand(intent, flags, startId);
            } else {
                Logger2.i(TAG, "stopping foreground");
                stopForeground(true);
            }
            if (!isInternalStart(intent)) {
                handleStartIntent(intent);
            } else {
                Logger2.i(TAG, "internal start");
            }
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
        return 0;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    @Override
    public void onTrimMemory(int level) {
        try {
            super.onTrimMemory(level);
        } catch (Throwable e) {
            Logger2.e(TAG, "", e);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Takes the scene from param_scene first, then start_source, and otherwise uses 1; a null
     * intent leaves scene at -1, which also keeps the scene 2 branch from dereferencing it. The
     * local copy of started is taken before the flag may change, so reportStartSource sees whether
     * this call found the service already started.
     */
    public final void handleStartIntent(Intent intent) {
        int scene = -1;
        final boolean started = this.started;
        try {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (null != bundle) {
                    if (bundle.containsKey("param_scene")) {
                        Logger2.i(TAG, "scene from param_scene");
                        scene = intent.getIntExtra("param_scene", 1);
                    } else if (bundle.containsKey("start_source")) {
                        Logger2.i(TAG, "scene from start_source");
                        scene = intent.getIntExtra("start_source", 1);
                    } else {
                        scene = 1;
                        Logger2.i(TAG, "scene from no key");
                    }
                } else {
                    Logger2.i(TAG, "intent has no extra");
                    scene = 1;
                }
            }
            Logger2.i(TAG, "start scene = " + scene + ", started＝" + this.started);
            if (scene == 2) {
                final long pushUin = intent.getLongExtra("param_uin", -1);
                Logger2.i(TAG, "qq push start uin=" + pushUin);
                // Uins below 10000, including the default -1 for a missing extra, are ignored,
                // leaving both lastPushUin and the handler untouched.
                if (pushUin >= 10000L) {
                    lastPushUin = pushUin;
                    Message updateMsg = handler.obtainMessage(0, new Pair<Long, String>(Long.valueOf(pushUin),
                            intent.getStringExtra("param_push_data")));
                    // arg2 = 1 makes message 0 send the network-detect broadcast once.
                    updateMsg.arg1 = EmptyService.getPushActiveCheckTimes() + 1;
                    updateMsg.arg2 = 1;
                    handler.sendMessage(updateMsg);
                }
            }
            // started becomes true only after startService returns; an exception leaves it false,
            // so the next start tries again. The report below runs outside the try block, so it
            // happens even when starting fails.
            if (!this.started) {
                Logger2.i(TAG, "starting wns");
                Intent serviceIntent = new Intent();
                serviceIntent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
                serviceIntent.putExtra("start_source", scene);
                Global.startService(serviceIntent);
                this.started = true;
            }
        } catch (Throwable e) {
            Logger2.e(TAG, " ", e);
        }
        reportStartSource(scene, started);
    }
}
