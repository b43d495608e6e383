/*
 * Client-side host that binds to a background Android service, forwards commands to it over the
 * WnsService binder and routes replies and events back to the caller. Each command becomes a
 * RemoteCode. execute() registers it in pendingCodes with a timeout on the timeout thread, then
 * posts a Code to the invoker thread, which gets the binder through remoteService().
 * remoteService() rebinds and waits on connectLock until onServiceConnected sets wnsService.
 * Replies run on the callback thread under a BizCallbackMonitor watchdog, and timeouts, logout or
 * a dead service end requests through onError. Synchronous getters ask the binder directly and
 * fall back to AccountManager caches or fixed defaults when unbound.
 */
package com.tencent.wns.client;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.CustomizeServer;

import app.logging.DebugLog;
import app.shell.BackgroundHandlerThread;
import sdk.lib.base.thread.BaseExceptions;
import app.util.ConfigMapConverter;
import sdk.lib.base.util.LogMessages;
import app.config2.CarrierType;
import app.config2.ConfigStore;
import app.wns.command.PrefsHelper;
import app.stat.ReportManager;
import app.stat.Statistic;
import wns.account.AccountManager;
import app.monitor.ClientCleaner;
import app.logging.Logger2;
import app.wns.args.BundleArgs;
import app.wns.args.WnsService;
import app.wns.args.IRemoteCallback;
import app.wns.args.AuthCallback;
import app.wns.args.LoginCallback;
import app.wns.args.LogoutCallback;
import app.wns.args.OAuthCallback;
import app.wns.args.RegGidCallback;
import app.wns.args.ReportCallback;
import app.wns.args.TransferCallback;
import app.wns.args.RemoteCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.Set;

/**
 * Being an Observable lets service events that arrive on the notifier thread be re-broadcast to
 * any registered Observer, while the ServiceConnection side receives the bind results for the
 * component bound in bindWnsService.
 */
public class WnsServiceHost extends Observable implements ServiceConnection {
    public static final String TAG = "WnsClient";
    /**
     * Integer.MIN_VALUE means setClientInfo has not returned a pid yet; onServiceConnected treats
     * that value as a failed handshake, and killService passes this value to Process.killProcess.
     */
    public volatile int servicePid = Integer.MIN_VALUE;
    /**
     * Binder proxy, non-null only between a successful onServiceConnected and the next
     * stopAndUnbindService; volatile because the invoker, timeout, callback and caller threads all
     * read it without a lock.
     */
    public volatile WnsService wnsService;
    public Client client;
    public CustomizeServer customizeServer;

    /**
     * Sent to the service as the "onStartCommandReturn" extra on every launch intent; it stays 0
     * unless a caller assigns it.
     */
    public int startCommandReturn;

    /**
     * Same as cacheCustomServer with an unknown carrier and no business buffer.
     */
    public void setPrivateServer(String host, String addr) {
       this.cacheCustomServer(host, addr, CarrierType.Unknown, null);
    }

    /**
     * Only stores the server; it reaches the service through setCustomizeServer, which
     * onServiceConnected calls after each successful handshake. Each call replaces the previous
     * server object.
     */
    public void cacheCustomServer(String ip, String accAddress, CarrierType carrierType, byte[] bizBuf) {
        customizeServer = new CustomizeServer();
        customizeServer.setIp(ip);
        customizeServer.setAccAddress(accAddress);
        customizeServer.setOperator(carrierType);
        customizeServer.setBizBuf(bizBuf);
    }

    /**
     * True from a successful bindService until onServiceConnected or stopAndUnbindService; while
     * set, bindWnsService returns true at once instead of binding again.
     */
    public volatile boolean connecting = false;

    /**
     * remoteService waits on this monitor for at most 20 s per bind attempt; onServiceConnected
     * calls notifyAll on it whatever the outcome, so the waiter re-checks wnsService early.
     */
    public volatile Object connectLock = new Object();
    /**
     * Set true by every bindWnsService and false by stopService; onServiceDisconnected schedules
     * an automatic rebind only while it is true.
     */
    public volatile boolean reconnectEnabled = true;

    /**
     * Runs on the notifier thread, whose Messenger is handed to the service in onServiceConnected.
     */
    public Handler.Callback eventCallback = new Handler.Callback() {
        public boolean handleMessage(Message message) {
        	// setChanged must come first, otherwise Observable.notifyObservers drops the
        	// notification; messages that onServiceEvent consumes never reach observers. Returning
        	// false lets the Handler's own handleMessage run as well.
        	if (onServiceEvent(message) == false) {
    	        setChanged();
                notifyObservers(message);
        	}
            return false;
        }
    };
    /**
     * The invoker, timeout and callback threads are only used through posted runnables, so their
     * callbacks do nothing and leave every message to the handler.
     */
    public Handler.Callback invokerCallback = new Handler.Callback() {
        public boolean handleMessage(Message message) {
            return false;
        }
    };

    public Handler.Callback timeoutCallback = new Handler.Callback() {
        public boolean handleMessage(Message message) {
            return false;
        }
    };
    public Handler.Callback callbackCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    /**
     * All binder work that may block inside remoteService goes through here, so it runs serialized
     * on the invoker thread in post order. It needs the threads built by the Client constructor;
     * the no-argument constructor leaves them null.
     */
    public void ASYNC(Runnable runnable) {
        invokerThread.getHandler().post(runnable);
    }

    public void ASYNC(Runnable runnable, long ms) {
        invokerThread.getHandler().postDelayed(runnable, ms);
    }

    /**
     * notifier receives service events, invoker runs binder calls, timeout runs request timeouts
     * and death handling, callback runs business reply code.
     */
    public BackgroundHandlerThread notifierThread;
    public BackgroundHandlerThread invokerThread;
    public BackgroundHandlerThread timeoutThread;
    public BackgroundHandlerThread callbackThread;

    /**
     * Start time of the reply callback now running on the callback thread, or 0 when none is
     * running; BizCallbackMonitor compares against it.
     */
    public volatile long bizGuardTime = 0;

    /**
     * Watchdog for one reply callback. It is posted to the timeout thread with a 10 s delay, and
     * when it fires it reports only if bizGuardTime still equals its own guard, meaning the same
     * callback is still running. Example: a callback starting at t=1000 sets the guard to 1000; if
     * it is still running at t=11000 the values match and a report is sent, but if it finished,
     * bizGuardTime is 0 or a newer start time and nothing happens.
     */
    public class BizCallbackMonitor implements Runnable {

        public long guardTime = 0L;
        public static final int TIMEOUT = 10000;
        /**
         * Only written into the report; the post delay itself uses TIMEOUT.
         */
        public long timeoutMs = TIMEOUT;

        public BizCallbackMonitor(long guardTime) {
            this.guardTime = guardTime;
        }

        @Override
        public void run() {
            if (guardTime == bizGuardTime) {
                RuntimeException runtimeException = new RuntimeException("business callback timeout, please check!");
                try {
                    // The exception is created on the timeout thread, so its stack is swapped for
                    // the callback thread's stack to show where the business code is stuck.
                    runtimeException.setStackTrace(callbackThread.getThread().getStackTrace());
                    WnsClientLog.e("BizCallbackMonitor", "bizCenter thread blocking, asyncDealGuard = " + guardTime,
                            runtimeException);
                    String content = Log.getStackTraceString(runtimeException);
                    Statistic statistic = ReportManager.getInstance().newStatistic();
                    statistic.setValue(9, timeoutMs);
                    statistic.setValue(10, "wns.callback.monitor");
                    // Time since the callback began, which at this point is about the 10 s delay
                    // plus any lag on the timeout thread.
                    statistic.setValue(12, System.currentTimeMillis() - guardTime);
                    statistic.setValue(11, 0);
                    statistic.setValue(17, content);
                    ReportManager.getInstance().report(statistic);
                    // Flush and upload right away so the report leaves even if the app is about to
                    // be killed for hanging.
                    ReportManager.getInstance().flush();
                    ReportManager.getInstance().upload();
                } catch (Throwable e) {
                    WnsClientLog.e(TAG, "BizCallbackMonitor", e);
                }
            }
        }

        public void startMonitor() {
            timeoutThread.getHandler().postDelayed(this, TIMEOUT);
        }

        public void stopMonitor() {
            cancelMonitor();
        }

        public void cancelMonitor() {
            timeoutThread.getHandler().removeCallbacks(this, this);
        }
    }

    /**
     * Base for every binder call posted to the invoker thread. A DeadObjectException fails the
     * requests already sent to the dead service, stops and unbinds, then runs the same code again.
     * Because wnsService is then null, that rerun goes through remoteService's rebind loop. Any
     * other RemoteException is only logged.
     */
    public abstract class Code implements Runnable {
        public abstract void code() throws RemoteException;

        @Override
        public void run() {
            try {
                code();
            } catch (DeadObjectException e) {                          // Service 挂掉
                // Front of the queue so requests waiting on the dead service are failed before any
                // of their queued timeouts fire.
                timeoutThread.getHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        WnsClientLog.w(TAG, "Service is dead, just callback queued request");
                        failWaitingCodes(528);
                    }
                });
                // stopWnsService clears wnsService, which is what makes the retry below rebind
                // instead of reusing the dead proxy.
                stopWnsService(Reason.RemoteDead);
                run();
            } catch (RemoteException e) {
                WnsClientLog.e(TAG, "Remote Code Exception : ", e);
            }
        }
    }

    /**
     * Labels used only in the start and stop log lines; toString returns the label text.
     */
    public enum Reason {
        UserCall("用户调用"),
        Restart("断开后重连"),
        Disconnect("服务主动断开"),
        ClientError("发生错误断开"),
        RemoteDead("服务挂了"),
        SystemFatal("服务启动失败");

        public String reason;

        private Reason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return reason;
        }
    }

    /**
     * Filled by wnsClientObserver.onConfigUpdate each time the service pushes configuration.
     */
    public ConfigStore configStore = new ConfigStore();
    /**
     * Bounds for remoteService's rebind back-off, 20 s and 60 s by default; remoteService reloads
     * both from PrefsHelper, where onConfigUpdate stores the service's values.
     */
    public long bindWaitMinMs = 20 * 1000;
    public long bindWaitMaxMs = 60 * 1000;
    /**
     * Static, so the two-hour throttle on the host bind-failure report holds across all instances
     * in the process.
     */
    public static long lastBindFailReportTime;
    /**
     * Used only to post the delayed restart alert from remoteService onto the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @see #setClient(Client)
     */
    public WnsServiceHost() {
        // do nothing
    }

    /**
     * Builds the working instance: four handler threads, the pending set and the observer that
     * stores config updates. Use from a non-main process is only logged, with a throwable to
     * capture the caller's stack, not refused.
     */
    public WnsServiceHost(Client client) {
        long initStart = System.currentTimeMillis();
        String processName = ProcessUtils.getProcessName(Global.getContext());
        // An empty process name skips the check, since ProcessUtils could not resolve the process
        // name.
        if (!TextUtils.isEmpty(processName) && !ProcessUtils.isMainProcess(Global.getContext())) {
            WnsClientLog.e(TAG, "", LogMessages.toThrowable("call this from main proc!,curr proc name is " + processName));
        }
        setClient(client);
        notifierThread = new BackgroundHandlerThread("Tencent_Wns.Event.Notifier", true, Process.THREAD_PRIORITY_BACKGROUND, eventCallback);
        invokerThread = new BackgroundHandlerThread("Tencent_Wns.Service.Invoker", true, Process.THREAD_PRIORITY_DEFAULT, invokerCallback);
        timeoutThread = new BackgroundHandlerThread("Tencent_Wns.Timeout.Monitor", true, Process.THREAD_PRIORITY_DEFAULT, timeoutCallback);
        callbackThread = new BackgroundHandlerThread("Tencent_Wns.Service.callback", true, Process.THREAD_PRIORITY_DEFAULT,
                callbackCallback);
        pendingCodes = new HashSet<RemoteCode>();
        // Registering this observer is what routes service config pushes into configStore and the
        // stored bind-wait bounds.
        this.addObserver(wnsClientObserver);
        long initEnd = System.currentTimeMillis();
        DebugLog.logPerf("WnsServiceHost init cost=" + (initEnd - initStart));
    }

    /**
     * One request to the service. As a Runnable, run() is the failure path that calls onError
     * once; as a binder callback stub it is passed to invoke, so the service's replies arrive in
     * onRemoteCallback. The finished flag ends both paths: once set, neither onError nor onRequest
     * is called again.
     */
    public class RemoteCode extends IRemoteCallback.RemoteCallBase implements Runnable {
        public int cmd;
        public BundleArgs args;
        public RemoteCallback callback;

        public boolean isWaitingRemote() {
            return isWaitingRemote;
        }

        public void setWaitingRemote(boolean waitingRemote) {
            isWaitingRemote = waitingRemote;
        }

        /**
         * True only after invoke returned for this code; failWaitingCodes picks only such codes,
         * so codes that never reached the service stay pending and can still be sent.
         */
        public volatile boolean isWaitingRemote = false;
        /**
         * Default 90 s; a value of 1 or less makes addPendingCode skip the timer, leaving the code
         * pending until a reply or a fail call.
         */
        public long timeoutMillis = 90 * 1000;
        public volatile boolean finished = false;
        /**
         * Passed to onError by run(); failPendingCodes and failWaitingCodes overwrite it first.
         */
        public int errorCode = 528;

        public RemoteCode(int cmd, BundleArgs args, RemoteCallback cb) {
            this(cmd, args, cb, 90 * 1000);
        }

        public RemoteCode(int cmd, BundleArgs args, RemoteCallback cb, long timeout) {
            setCmd(cmd);
            setArgs(args);
            setCallback(cb);
            setTimeout(timeout);
            setFinished(false);
        }

        /**
         * Queues the request. Codes without a callback are sent but never tracked or timed out.
         */
        public void execute() {
            // A fresh command resets the disconnect count, giving onServiceDisconnected up to
            // three automatic rebinds again.
            disconnectCount = 0;                 // 发一次新命令 reset一次
            if (callback != null) {
                addPendingCode(this);
            }
            ASYNC(new Code() {
                @Override
                public void code() throws RemoteException {
                    // The code may have timed out or been failed while queued behind a slow
                    // remoteService, in which case it is not sent.
                    if (!isFinished()) {
                        WnsService service = remoteService();
                        if (service != null) {
                            // Cleared before and set after invoke: if invoke throws
                            // DeadObjectException the flag stays false, so failWaitingCodes leaves
                            // this code alone and Code.run's retry resends it; once sent, a later
                            // service death fails it.
                            setWaitingRemote(false);
                            service.invoke(cmd, getArgs().getExtras(), RemoteCode.this);
                            setWaitingRemote(true);
                        } else {
                            timeoutThread.getHandler().removeCallbacks(this, this);
                            // No binder was obtained even after remoteService's retries, so the
                            // request fails immediately through run() with its current errorCode.
                            RemoteCode.this.run();
                        }
                    }
                }
            });
        }

        public final int getCmd() {
            return cmd;
        }

        public final BundleArgs getArgs() {
            return args;
        }

        public final RemoteCallback getCallback() {
            return callback;
        }

        public long getTimeout() {
            return timeoutMillis;
        }

        public final boolean isFinished() {
            synchronized (this) {
                return finished;
            }
        }

        /**
         * The unsynchronized check only skips redundant writes; moving to finished also cancels
         * the timeout and drops the code from pendingCodes.
         */
        public final void setFinished(boolean finished) {
            if (this.finished == finished) {
                return;
            }
            synchronized (this) {
                this.finished = finished;
            }
            if (finished) {
                removePendingCode(this);
            }
        }

        /**
         * Reached from the timeout thread when the posted timer fires, from the fail methods and
         * from execute when no service exists. Marking finished before onError means a reply
         * arriving concurrently sees finished and is ignored.
         */
        @Override
        public void run() {
            if (callback != null && !isFinished()) {
                setFinished(true);
                callback.onError(args, errorCode);
            }
        }

        /**
         * 注意 这里调用finish后会从HashSet中移除自己
         */
        @Override
        public void onRemoteCallback(final Bundle data) throws RemoteException {
            // Called on a binder thread; the hop to the callback thread runs all business reply
            // code serialized and under the watchdog. onRequest may be called several times for
            // one request until it returns true, which marks the code finished. Exceptions from
            // business code are logged so the callback thread survives.
            callbackThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    bizGuardTime = System.currentTimeMillis();
                    WnsClientLog.d(TAG, "bizcallback begin, guard = " + bizGuardTime + ", args = " + String.valueOf(args));
                    BizCallbackMonitor callbackMonitor = new BizCallbackMonitor(bizGuardTime);
                    callbackMonitor.startMonitor();
                    try {
                        if (callback != null && !isFinished()) {
                            boolean finished = callback.onRequest(args, data);
                            if (finished) {
                                setFinished(finished);
                            }
                        }
                    } catch (Exception e) {
                        WnsClientLog.e("Binder", "Remote Exception Protection : ", e);
                    }
                    callbackMonitor.cancelMonitor();
                    WnsClientLog.d(TAG, "bizcallback end, guard = " + bizGuardTime + ",cost(ms) = "
                            + (System.currentTimeMillis() - bizGuardTime));
                    // Zero tells any monitor still queued that no callback is running, so its
                    // guard comparison fails.
                    bizGuardTime = 0L;
                }
            });

        }

        public final void setArgs(BundleArgs args) {
            this.args = args;
        }

        public final void setCallback(RemoteCallback callback) {
            this.callback = callback;
        }

        public final void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public void setTimeout(long timeoutMs) {
            this.timeoutMillis = timeoutMs;
        }
    }

    /**
     * Guarded by its own monitor, not by this; created only in the Client constructor.
     */
    public HashSet<RemoteCode> pendingCodes;

    /**
     * The code itself is both the runnable and the token, so removeCallbacks(code, code) cancels
     * exactly this timer. Example: timeout 90000 added at uptime 5000 fires run() at uptime 95000.
     */
    public final void addPendingCode(RemoteCode code) {
        if (code.getTimeout() > 1) {
            timeoutThread.getHandler().postAtTime(
                    code,
                    code,
                    SystemClock.uptimeMillis() + code.getTimeout());
        }
        synchronized (pendingCodes) {
            pendingCodes.add(code);
        }
    }

    public final void removePendingCode(RemoteCode code) {
        synchronized (pendingCodes) {
            timeoutThread.getHandler().removeCallbacks(code, code);
            pendingCodes.remove(code);
        }
    }

    /**
     * Fails every pending request. The set is copied and cleared under the lock, and callbacks run
     * outside it, because run() calls setFinished, which takes the lock again, and business
     * onError code should not run while holding it. Codes already finished are skipped by run().
     */
    public final void failPendingCodes(int errorCode) {

        Set<RemoteCode> pendingCodeSet;
        synchronized (pendingCodes) {
            pendingCodeSet = new HashSet<RemoteCode>(pendingCodes);
            pendingCodes.clear();
        }

        Iterator<RemoteCode> iterator = pendingCodeSet.iterator();
        while (iterator.hasNext()) {
            RemoteCode pendingCode = iterator.next();
            timeoutThread.getHandler().removeCallbacks(pendingCode, pendingCode);
            pendingCode.errorCode = errorCode;
            pendingCode.run();
        }
    }

    /**
     * Like failPendingCodes but only for codes already handed to the service; those still queued
     * on the invoker thread stay pending so they can be sent after a rebind.
     */
    public final void failWaitingCodes(int errorCode) {

        Set<RemoteCode> pendingCodeSet;
        synchronized (pendingCodes) {
            pendingCodeSet = new HashSet<RemoteCode>();
            Iterator<RemoteCode> iterator = pendingCodes.iterator();
            while (iterator.hasNext()) {
                RemoteCode pendingCode = iterator.next();
                if (pendingCode.isWaitingRemote()) {
                    pendingCodeSet.add(pendingCode);
                    iterator.remove();
                }
            }
        }

        Iterator<RemoteCode> iterator = pendingCodeSet.iterator();
        while (iterator.hasNext()) {
            RemoteCode pendingCode = iterator.next();
            timeoutThread.getHandler().removeCallbacks(pendingCode, pendingCode);
            pendingCode.errorCode = errorCode;
            pendingCode.run();
        }
    }

    public int getServicePid() {
        // -1 when no binder is held, even though servicePid may still hold an older value.
        return wnsService != null ? servicePid : -1;
    }

    /**
     * 0 both when unbound and when the remote call throws.
     */
    public int getServerState() {
        if (isServiceAvailable()) {
            try {
                return wnsService.getServerState();
            } catch (Throwable e) {
            }
        }
        return 0;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Client getClient() {
        return client;
    }

    public volatile int disconnectCount = 0;

    /**
     * Uses the same command number as auth, without adding the domain list.
     */
    public void oauth(final BundleArgs.AuthArgs args, final OAuthCallback callback) {
        new RemoteCode(1, args, callback).execute();
    }

    public void auth(final BundleArgs.AuthArgs args, final AuthCallback callback) {
        // A list set through setDomain is attached to every later auth call until it is replaced.
        if (domains != null) {
            args.setDomain(domains);
        }
        new RemoteCode(1, args, callback).execute();
    }

    public void regGid(final BundleArgs.CommandArgs args, final RegGidCallback callback) {
        new RemoteCode(7, args, callback).execute();
    }

    public void reportLog(final BundleArgs.ReportLogArgs args, final ReportCallback callback) {
        new RemoteCode(8, args, callback).execute();
    }

    public void uploadFile(final BundleArgs.ReportLogArgs args, final ReportCallback callback) {
        new RemoteCode(10, args, callback).execute();
    }

    public ArrayList<String> domains = null;

    public void setDomain(ArrayList<String> domain) {
        this.domains = domain;
    }

    public void login(final BundleArgs.LoginArgs args, final LoginCallback callback) {
        new RemoteCode(4, args, callback).execute();
    }

    public void transfer(BundleArgs.TransferArgs args, TransferCallback callback) {
        // The local timer outlives the request's own timeout by 90 s; for example a 30000 ms
        // transfer gets a 120000 ms timer.
        new RemoteCode(5, args, callback, args.getTimeout() + 90 * 1000).execute();
    }

    public void transferAnonymous(BundleArgs.TransferArgs args, TransferCallback callback) {
        new RemoteCode(9, args, callback, args.getTimeout() + 90 * 1000).execute();
    }
    /**
     * Each step has its own try so a failure in one does not skip the rest. Clearing connecting
     * lets the next bindWnsService bind for real; wnsService is nulled last, which makes
     * isServiceAvailable false and sends later binder work through remoteService's rebind.
     */
    public final void stopAndUnbindService() {
        WnsClientLog.w(TAG, "stopAndUnbindService now");
        connecting = false;
        try {
            Global.unbindService(this);

        } catch (Exception e) {
            WnsClientLog.e(TAG, "", e);
        }

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            Global.stopService(intent);
        }catch (Exception e){
            WnsClientLog.e(TAG, "", e);
        }
       try {

            Intent emptyServiceIntent = new Intent();
            emptyServiceIntent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.export.EmptyService"));
            Global.stopService(emptyServiceIntent);

        }catch (Exception e){
           WnsClientLog.e(TAG, "", e);
        }

        wnsService = null;
    }

    public void logout(final BundleArgs.ExceptArgs args, final LogoutCallback callback) {
        WnsClientLog.w(TAG, "Clear All Pendin' Request For LOGOUT");
        // Every outstanding request fails with this code before the logout command is queued.
        failPendingCodes(583);
        long timeout = 15 * 1000;
        // A logout that tells the server gets 20 s instead of 15 s before its callback receives
        // the timeout error.
        if (args.isTellServer()) {
            timeout = 20 * 1000;
        }
        new RemoteCode(6, args, callback, timeout).execute();
    }

    public void setGuestMode(final long uin, final boolean guest){
        // Fire-and-forget: the call runs on the invoker thread, may wait there for a rebind, and
        // is silently skipped if none succeeds.
        ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsClientLog.i(TAG, "setGuestMode: uin=" + uin + "  ,  guestMode: "+guest);
                WnsService rs = remoteService();
                if(rs != null){
                    rs.setGuestMode(uin,guest);
                }
            }
        });
    }

    public void setPushState(final long uin, final boolean pushEnabled, final int pushFlag) {
        ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.setPushState(uin, pushEnabled, pushFlag);
                }
            }
        });
    }

    public Map<String, Map<String, Object>> getConfigMap() {
        // Returns null when unbound or when the remote call fails, so callers must handle null.
        if (isServiceAvailable()) {
            try {
                return wnsService.getConfig();
            } catch (Throwable e) {
            }
        }
        return null;
    }

    public void updateDeviceId(final String deviceId) {
        // Null or empty ids are ignored without contacting the service.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.updateDeviceId(deviceId);
                }
            }
        });
    }

    public void updateDeviceInfos() {
        ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.updateDeviceInfos();
                }
            }
        });
    }

    public void ackPush(long uin, long seqno) {
        // Synchronous on the caller's thread; with no binder the ack is only logged and dropped,
        // not queued.
        if (isServiceAvailable()) {
            try {
                wnsService.ackPush(uin, seqno);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
            }
        } else {
            WnsClientLog.i(TAG, "service not available, client ack push failed");
        }
    }

    /**
     * A live answer, including null, is saved to the AccountManager cache and returned as is; the
     * cache is read only when no binder is held or the call throws.
     */
    public A2Ticket getA2Ticket(String acc) {
        if (isServiceAvailable()) {
            try {
                A2Ticket a2Ticket = wnsService.getA2Ticket(acc);
                AccountManager.saveA2Ticket(acc, a2Ticket);
                if (a2Ticket == null) {
                    WnsClientLog.i(TAG, "getA2 from wns is null");
                }
                return a2Ticket;
            } catch (Throwable e) {
            }
        }
        WnsClientLog.i(TAG, "getA2 from db cache");
        return AccountManager.getA2Ticket(acc);
    }

    /**
     * With a binder, all locally stored account names are sent in one call; with no stored
     * accounts it returns null without reading the cache. On no binder or any failure it returns
     * every cached ticket.
     */
    public HashMap<AccountInfo, A2Ticket> getA2TicketList() {
        if (isServiceAvailable()) {
            List<AccountInfo> accountList = AccountManager.listAccounts();
            int count = accountList == null ? 0 : accountList.size();
            if (count < 1) {
                return null;
            }
            String[] accArray = new String[count];
            for (int i = 0; i < count; ++i) {
                accArray[i] = accountList.get(i).getAccount();
            }
            try {
                return (HashMap<AccountInfo, A2Ticket>) wnsService.getA2Tickets(accArray);
            } catch (Throwable e) {
            }
        }
        return AccountManager.getAllA2Tickets();
    }

    /**
     * @see #getB2Ticket(long, int)
     */
    @Deprecated
    public B2Ticket getB2Ticket(long uin) {
        // Delegates with login type 0.
        return getB2Ticket(uin, 0);
    }

    public B2Ticket getB2Ticket(String uin, int loginType) {
        B2Ticket b2Ticket = null;
        try {
            // A non-numeric uid is logged and yields null.
            b2Ticket = getB2Ticket(Long.parseLong(uin), loginType);
        } catch (NumberFormatException e) {
            WnsClientLog.e(TAG, "getB2Ticket with invalid uid", e);
        }
        return b2Ticket;
    }

    public B2Ticket getB2Ticket(long uin, int loginType) {
        // -1 is rejected outright; the login type only affects the cache lookup, since the service
        // call uses the uin alone.
        if (loginType == -1) {
            throw new IllegalArgumentException("please use proper loginType , see Const.LoginType for more info");
        }
        if (isServiceAvailable()) {
            try {
                B2Ticket b2Ticket = wnsService.getB2Ticket(uin);
                if (b2Ticket == null) {
                    WnsClientLog.i(TAG, "getB2 from wns is null");
                }
                return b2Ticket;
            } catch (Throwable e) {
            }
        }
        WnsClientLog.i(TAG, "getB2 from db cache ");
        return AccountManager.getB2Ticket(uin, loginType);
    }

    /**
     * startServiceInternal yields only Success or SystemError; Success's ordinal is also
     * remoteService's default error code.
     */
    public static enum ServiceStartResult {
        Success, SystemError, NativeDownloadFailed, NativeUnzipFailed, NativeLoadFailed,
    }

    public static interface OnServiceStartListener {

        void onServiceStarted(ServiceStartResult result);
    }

    public boolean startService(OnServiceStartListener listener) {
        // Runs the bind synchronously and calls the listener on the calling thread before
        // returning.
        return startServiceInternal(true, listener);
    }

    public boolean startService() throws BaseExceptions.ServiceStartException {
        return startServiceInternal(false, null);
    }

    /**
     * Starting the service as well as binding it keeps it running after an unbind; failures are
     * logged and binding still proceeds.
     */
    public final void launchService() {
        try {
            Intent launchIntent = new Intent();
            launchIntent.putExtra("start_source", 0);
            launchIntent.putExtra("onStartCommandReturn", startCommandReturn);
            launchIntent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            ComponentName started = Global.startService(launchIntent);
            WnsClientLog.i(TAG, "Service Prepared as <" + started + "> with flag = " + launchIntent.getFlags());
        } catch (Exception e) {
            WnsClientLog.e(TAG, "initService failed", e);
        }
    }

    /**
     * Serialized on this with onServiceConnected and stopWnsService. A second attempt follows
     * after 100 ms; if both fail, the service is stopped and a fake onServiceConnected with a null
     * binder is posted 200 ms later. That call leaves wnsService null and notifies connectLock, so
     * waiters wake early, while the false result makes remoteService sleep briefly and retry.
     */
    public final boolean bindWnsService(Reason reason) {
        synchronized (this) {
            WnsClientLog.w(TAG, "Service START for " + reason);
            if (connecting) {
                WnsClientLog.w(TAG, "I'm Connecting now, Take it Easy, Man?");
                return true;
            }
            reconnectEnabled = true;
            launchService();
            Intent serviceIntent = new Intent();
            serviceIntent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            boolean bindSuccess = Global.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
            if (!bindSuccess) {
                WnsClientLog.i(TAG, "bindService() first time failed!!");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {

                }
                bindSuccess = Global.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
                if (!bindSuccess) {
                    WnsClientLog.i(TAG, "bindService() second time failed too!!");
                    stopWnsService(Reason.SystemFatal);
                    new Handler(Global.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            WnsClientLog.i(TAG,
                                    "bindService() twice failed , then inform the client by called onServiceConnected()");

                            onServiceConnected(new ComponentName(Global.getContext(),
                                    "com.tencent.wns.service.WnsMain"), null);
                        }
                    }, 200);
                    return false;
                }
            }
            WnsClientLog.i(TAG, "bindService() success!!");
            if (bindSuccess) {
                // Only a successful bind marks the connection as in progress, so failed binds
                // never block later attempts.
                connecting = true;
            }
            return bindSuccess;
        }
    }

    /**
     * Exceptions from binding count as failure; the listener is told SystemError.
     */
    public final boolean startServiceInternal(boolean async, OnServiceStartListener listener){
        boolean success = false;
        long startTime = System.currentTimeMillis();
        try {
            success = bindWnsService(Reason.UserCall);
        } catch (Exception e) {
            WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :", e);
        }

        if (listener != null) {
            listener.onServiceStarted(success ? ServiceStartResult.Success : ServiceStartResult.SystemError);
        }
        long endTime = System.currentTimeMillis();
        DebugLog.logPerf("startService  cost=" + (endTime - startTime));

        return success;
    }

    public void stopService() {
        stopService(true);
    }

    public void stopService(boolean logout) {
        // The single flag is passed as the second argument (logout), and the first one is always
        // true.
        stopService(true, logout);
    }

    /**
     * When unbind is set and the service answers ping, the logout command goes out directly on the
     * calling thread with no callback and errors are ignored. reconnectEnabled is cleared before
     * stopping so onServiceDisconnected does not rebind.
     */
    public void stopService(boolean unbind, boolean logout) {
        WnsClientLog.d(TAG, "Stop Service By User [ Logout = " + unbind + ", Kill = " + logout + " ]");
        if (unbind) {
            BundleArgs args = new BundleArgs.ExceptArgs(-1L, null, true, true);
            if (isServiceAlive()) {
                try {
                    wnsService.invoke(6, args.getExtras(), null);
                } catch (Throwable e) {
                }
            }
        }
        reconnectEnabled = false;
        stopWnsService(Reason.UserCall);
        if (logout) {
            killService();
        }
    }

    /**
     * Holds the same lock as bindWnsService and onServiceConnected, and is reentrant from both.
     */
    public final void stopWnsService(Reason reason) {
        synchronized (this) {
            try {
                WnsClientLog.w(TAG, "Service STOP for " + reason);
                stopAndUnbindService();
            } catch (Exception e) {
                WnsClientLog.e(TAG, "", e);
            }
        }
    }

    /**
     * Runs ClientCleaner.clean before the process kill, then kills whatever pid the last handshake
     * stored.
     */
    public void killService() {
        WnsClientLog.e(TAG, "Service[" + servicePid + "] will be Terminated");
        ClientCleaner.clean();
        Process.killProcess(servicePid);
    }

    public boolean setXiaoMiId(long uin, String regId) {
        // Push-id setters like this one return false when unbound or when the remote call throws.
        if (isServiceAvailable()) {
            try {
                return wnsService.setXiaoMiId(uin, regId);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
                return false;
            }
        }
        return false;
    }

    public boolean setOppoId(long uin, String regId) {
        if (isServiceAvailable()) {
            try {
                return wnsService.setOppoId(uin, regId);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
                return false;
            }
        }
        return false;
    }

    public boolean setHuaweiId(long uin, String belongId) {
        if (isServiceAvailable()) {
            try {
                return wnsService.setHuaweiId(uin, belongId);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
                return false;
            }
        }
        return false;
    }

    public boolean setVivoId(long uin, String regId) {
        if (isServiceAvailable()) {
            try {
                return wnsService.setVivoId(uin, regId);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
                return false;
            }
        }
        return false;
    }

    public boolean setPushEnable(long uin, boolean enable) {
        if (isServiceAvailable()) {
            try {
                return wnsService.setPushEnable(uin, enable);
            } catch (Throwable e) {
                Logger2.error("WnsClient", "", e);
                return false;
            }
        }
        return false;
    }

    public void setTimer(final String id, final long start, final long end, final boolean needWifi) {
        // Queued like the other async setters; the remote result is only logged.
        ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    WnsClientLog.i(TAG, "set wns Timer=" + rs.setTimer(id, start, end, needWifi) + ", id=" + id
                            + ",start=" + start + ",end=" + end + ",now=" + System.currentTimeMillis());
                }
            }
        });
    }

    public boolean checkTimer(String id) {
        // Synchronous; false covers unbound, remote failure and a timer that does not exist.
        if (isServiceAvailable()) {
            try {
                return wnsService.checkTimer(id);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public void removeTimer(final String id) {
        ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    WnsClientLog.i(TAG, "remove wns Timer=" + rs.removeTimer(id) + ",id=" + id);
                }
            }
        });
    }

    public Map<Long, String> getLoginedAccounts() {
        // null when unbound or when the remote map cannot be used; a ClassCastException is logged
        // separately from other failures.
        if (isServiceAvailable()) {
            try {
                return wnsService.getLoginedAccounts();
            } catch (Throwable e) {
                if (e instanceof ClassCastException) {
                    WnsClientLog.e(TAG, "Cannot use the Map", e);
                }
            }
        }
        return null;
    }

    public int getNetModeType() {
        if (isServiceAvailable()) {
            try {
                // Reads "net.type" from the service's network info map; a null map, a missing key
                // (unboxing null throws) or any remote failure all give 0.
                Map<String, Object> abReport = (Map<String, Object>) wnsService.getInfo("wns.net.info");
                if (abReport != null) {
                    return (Integer) abReport.get("net.type");
                }
            } catch (Throwable e) {
            }
        }
        return 0;
    }

    public void setExtraInfos(final String key, final Bundle data) {
        // The logged cost covers only posting the task, not the remote call.
        long startTime = System.currentTimeMillis();
        this.ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.setExtraInfos(key, data);
                }
            }
        });
        long endTime = System.currentTimeMillis();
        DebugLog.logPerf("setExtraInfos cost=" + (endTime - startTime));
    }

    /**
     * Checks wnsService directly rather than through isServiceAvailable; failures are logged and
     * give 0.
     */
    public int getWifiOperator() {
        try {
            if (wnsService != null) {
                return wnsService.getWifiOperator();
            }
        } catch (Throwable e) {
            WnsClientLog.e(TAG, "getWifiOperator Throw Exception, errMsg = " + e.getMessage());
        }
        return 0;
    }

    public void setExtraParams(final String key, final String value) {
        long startTime = System.currentTimeMillis();
        this.ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.setExtraParams(key, value);
                }
            }
        });
        long endTime = System.currentTimeMillis();
        DebugLog.logPerf("setExtraParams cost=" + (endTime - startTime));
    }

    /**
     * Every callback here is empty except onConfigUpdate.
     */
    public WnsObserver wnsClientObserver = new WnsObserver() {
        @Override
        public void onServiceConnected(long command) {

        }

        @Override
        public void onAuthFailed(String acc, int reason) {

        }

        @Override
        public void onExpVersionLimit(int state, String username, String nickname) {

        }

        @Override
        public void onSuicideTime(int status) {

        }

        @Override
        public void onInternalError(int reason, String msg) {

        }

        @Override
        public void onOtherEvent(Message message) {

        }

        @Override
        public void onlineStateUpdate() {

        }

        @Override
        public void onServerLoginFailed(long uin, int rt, String err) {

        }

        @Override
        public void onServerLoginSucc(long uin, int type) {

        }

        @Override
        public void onServerStateUpdate(int running, int network) {

        }

        @Override
        public void onWnsHeartbeat(int interval, long uin) {

        }

        @Override
        public void onConfigUpdate(Map<String, Map<String, Object>> config) {
            // The converted map is merged into configStore; the two bind-wait bounds are then
            // stored with 20 s and 60 s defaults and committed synchronously, so the next
            // remoteService call reads them.
            Map<String, Map<String, Object>> configMap = ConfigMapConverter.convert(config);
            configStore.updateConfig(configMap);

            PrefsHelper.putLong("BindWaitTimeMin", configStore.getLong("BindWaitTimeMin", 20 * 1000L));
            PrefsHelper.putLong("BindWaitTimeMax", configStore.getLong("BindWaitTimeMax", 60 * 1000L));
            PrefsHelper.commitSync();
        }
    };

    /**
     * Replays every remembered extra parameter to a freshly connected service. Putting an existing
     * key back into the HashMap is not a structural change, so iterating it here does not throw
     * ConcurrentModificationException.
     */
    public final void applyExtraParams() {
        Set<Map.Entry<String, String>> extraParamSet = extraParams.entrySet();
        Iterator<Map.Entry<String, String>> iterator = extraParamSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> extraParam = iterator.next();
            setExtraParamsMem(extraParam.getKey(), extraParam.getValue());
        }
    }

    public boolean onServiceEvent(Message msg) {
        // Message 12 is consumed and passed to ReportManager with arg1; every other message goes
        // to the observers.
        if (msg.what == 12) {
            ReportManager.getInstance().handleClientReport(msg.arg1);
            return true;
        }
        return false;
    }

    /**
     * service挂了 或者未连接时需要重连
     */
    public WnsService remoteService() {

        // Blocks the calling thread, normally the invoker thread, until a binder exists or retries
        // run out. With default bounds the first bind waits 20 s; then an unbind and rebind get 40
        // s, then another gets 60 s, all in 20 s slices. After roughly 120 s, totalWaitTime has
        // reached the 60000 maximum, so the loop sets the 604 or 605 error, posts a restart alert
        // and stops. A failed bind is retried after 1 s without consuming wait time; an exception
        // waits 5 s.
        if (wnsService == null) {
            int retryTimes = 0;
            int retryTimeMax = 100;
            long waitTime = bindWaitMinMs;               // 本轮剩余等待时间
            long totalWaitTime = waitTime;               // 每次重新绑定后的等待时间,逐次增加20s
            boolean rebind = false;
            // Stays at Success's ordinal unless the back-off is exhausted, and is reported either
            // way.
            int errCode = ServiceStartResult.Success.ordinal();
            long startTime = System.currentTimeMillis();
            bindWaitMinMs = PrefsHelper.getLong("BindWaitTimeMin", 20 * 1000L);
            bindWaitMaxMs = PrefsHelper.getLong("BindWaitTimeMax", 60 * 1000L);
            while (wnsService == null && retryTimes < retryTimeMax) {
                try {
                    if (rebind) {
                        // Each pass after a successful bind spent one 20 s wait slice, so the
                        // slice is taken from this round's budget.
                        waitTime -= 20 * 1000;
                        if (waitTime <= 0) {
                            // Gives up only when the last round already used the maximum budget
                            // and the bounds are consistent; with max below min it keeps rebinding
                            // until retryTimes reaches 100.
                            if (totalWaitTime >= bindWaitMaxMs && bindWaitMaxMs >= bindWaitMinMs) {
                                WnsClientLog.w(TAG, "post delay to clean app user data");
                                if (android.os.Build.VERSION.SDK_INT >= 19) {
                                    errCode = 604;
                                } else {
                                    errCode = 605;
                                }
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    @SuppressLint("NewApi")
                                    public void run() {
                                        WnsClientLog.w(TAG, "warn user to restart device");
                                        // Shown 10 s later on the main thread, asking the user to
                                        // restart the phone because the app cannot start normally.
                                        Global.getHostInterface().showAlert("提示", "异常情况导致应用无法正常启动，请尝试重启手机解决问题");
                                    }
                                }, 10 * 1000);
                                break;
                            }
                            WnsClientLog.w(TAG, "stop and unbind service ,wait time = " + totalWaitTime);
                            stopAndUnbindService();
                            // Each new round gets 20 s more than the last: 20 s, then 40 s, then
                            // 60 s with default bounds.
                            totalWaitTime += 20 * 1000;
                            waitTime = totalWaitTime;
                        }
                    }
                    rebind = bindWnsService(Reason.Restart);
                    if (rebind) {
                        synchronized (connectLock) {
                            try {
                                // Ends early when onServiceConnected calls notifyAll, including
                                // the fake call after a double bind failure.
                                connectLock.wait(20 * 1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        SystemClock.sleep(1000);
                    }
                } catch (Exception e) {
                    WnsClientLog.e(TAG, "startService(Reason.Restart) exception  ", e);
                    SystemClock.sleep(5000);
                }
                retryTimes++;
            }
            long endTime = System.currentTimeMillis();
            long timecost = (endTime - startTime) / 1000;

            // Reported when no logged-in account is found, and turned into 0 in the host report
            // below.
            long uin = 10000;
            Map<Long, String> accounts = getLoginedAccounts();
            if (accounts != null) {
                Set<Map.Entry<Long, String>> accSet = accounts.entrySet();
                Iterator<Map.Entry<Long, String>> it = accSet.iterator();
                while (it.hasNext()) {
                    Map.Entry<Long, String> iter = it.next();
                    uin = iter.getKey();
                }    // 上报可登录的最后一个uin就行
            }
            // The statistic is filed after every rebind attempt from here, successful or not, with
            // the elapsed time in seconds.
            Statistic statistic = ReportManager.getInstance().newStatistic();
            statistic.setValue(9, uin);
            statistic.setValue(10, "wns.bind.fail");
            statistic.setValue(12, timecost);
            if (this.wnsService == null) {// 仍然收不到 onServiceConnected,需要记录并上报
                Random random = new Random(System.currentTimeMillis());
                // Even after two hours since the last host report, only about one failure in
                // 100000 is sent, to keep the report volume low.
                if ((System.currentTimeMillis() - lastBindFailReportTime >= 2 * 60 * 60 * 1000)
                        && random.nextInt(100000) == 0) {
                    lastBindFailReportTime = System.currentTimeMillis();
                    // 两个小时内最多上报一次
                    Global.getHostInterface().report(
                            this.getClient().getVersion() + "-" + android.os.Build.VERSION.SDK_INT + "-" + "wns.bind.fail"
                                    + "-" + (uin == 10000L ? 0 : uin) + "-" + errCode + "-" + timecost, "");
                }
            }

            statistic.setValue(11, errCode);
            ReportManager.getInstance().report(statistic);
            WnsClientLog.i(TAG, "wns.bind.fail report to mm , errCode = " + errCode + ",timecost=" + timecost + " s");
        }

        return wnsService;
    }

    /**
     * null means never set; otherwise it is sent as "idle.timespan" after each successful
     * handshake.
     */
    public Boolean isBackground = null;

    /**
     * Remembered so applyExtraParams can resend every value after a reconnect; a plain HashMap,
     * written from the caller's thread.
     */
    public Map<String, String> extraParams = new HashMap<String, String>();

    public void setExtraParamsMem(final String valueKey, final String val) {
        // The local copy is stored before the remote push, so the value survives a service that is
        // down and is replayed on connect.
        extraParams.put(valueKey, val);
        this.ASYNC(new Code() {
            @Override
            public void code() throws RemoteException {
                WnsService rs = remoteService();
                if (rs != null) {
                    rs.putExtraParam("extra.deviceinfos", valueKey, val);
                }
            }
        });
    }

    public boolean isServiceAlive() {
        try {
            // Needs both a held binder and a successful ping round trip; any exception counts as
            // dead.
            return isServiceAvailable() && wnsService.ping();
        } catch (Exception e) {
            WnsClientLog.e(TAG, "Remote Service is Dead", e);
        }
        return false;
    }

    public boolean isServiceAvailable() {
        return wnsService != null;
    }

    public void setCustomizeServer() {
        // The parcelable is put even when no server was cached, so the service also receives a
        // null entry.
        Bundle b = new Bundle();
        b.putParcelable("ipc.server.info", customizeServer);
        if (customizeServer != null) {
            WnsClientLog.i(TAG, "Set customizeServer =>" + customizeServer);
        }
        setExtraInfos("ipc.server.info", b);
    }

    /**
     * Called on the main thread by the system, or by the fake post from bindWnsService with a null
     * binder. Any failure in the handshake stops the service. The notifyAll at the end runs
     * whatever happened, so remoteService re-checks at once instead of waiting out its 20 s slice.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (this) {
            try {
                WnsClientLog.e(TAG, "onServiceConnected, service=" + service);
                if (connecting) {
                    connecting = false;
                }
                wnsService = WnsService.Stub.asInterface(service);
                if (!(wnsService != null && wnsService.ping())) {
                    WnsClientLog.w(TAG, "ping failed");
                    // Stopping clears wnsService, so the handshake below is skipped and servicePid
                    // is checked as it stands.
                    stopWnsService(Reason.ClientError);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("ipc.client.info", getClient());
                bundle.putParcelable("ipc.client.notifier", notifierThread.getMessenger());
                bundle.putString("ipc.client.proc_name", ProcessUtils.getProcessName(Global.getContext()));

                if (isServiceAvailable()) {
                    // The service receives the client description, the notifier Messenger for
                    // events and this process's name, and returns its pid.
                    servicePid = wnsService.setClientInfo(bundle);
                }
                if (servicePid == Integer.MIN_VALUE) {
                    WnsClientLog.w(TAG, "setClientInfo failed");
                    stopWnsService(Reason.ClientError);

                } else {
                    if (isServiceAlive()) {
                        // These follow-up pushes are queued on the invoker thread and run once
                        // that thread is free.
                        setCustomizeServer();
                    }

                    if (isBackground != null) {
                        WnsClientLog.i(TAG, "Set background => " + isBackground);
                        setExtraParams("idle.timespan", String.valueOf(isBackground));
                    }
                    applyExtraParams();
                }
            } catch (Exception e) {
                WnsClientLog.w(TAG, "", e);
                stopWnsService(Reason.ClientError);
            }
            if (wnsService != null) {
                WnsClientLog.e(TAG, "onServiceConnected got a binder");
            }
            synchronized (connectLock) {
                connectLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this) {
            // Counts disconnects since the last execute() so automatic rebinds stop after a crash
            // loop.
            disconnectCount++;
            stopWnsService(Reason.Disconnect);
            if (reconnectEnabled) {
                // Front of the queue so in-flight requests fail before their own timeouts. The 500
                // ms sleep runs on the timeout thread, delaying other timeouts that long. Example:
                // on the third disconnect with no new command the count is 3, no rebind happens,
                // and the next remoteService call rebinds on demand.
                timeoutThread.getHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        WnsClientLog.w(TAG, "Service is disconnected, just callback queued request");
                        failWaitingCodes(528);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }
                        if (disconnectCount < 3) {
                            try {
                                bindWnsService(Reason.Restart);
                            } catch (Exception e) {
                                WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :", e);
                            }
                        }
                    }
                });
            }
        }
    }
}
