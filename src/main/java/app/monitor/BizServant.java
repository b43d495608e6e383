/*
 * Keeps one account's session alive: it registers push with timed retries, sends heartbeats once
 * registration has succeeded, refreshes the B2 ticket and the access token, forwards requests
 * whose results go back through a remote callback, and relays incoming pushes, optionally merged
 * with a local cache. Most work is posted to the single worker handler, whose callback also runs
 * ticket-expiry checks and lifetime reports, so pushState, retryCount and renewState are mostly
 * changed on that one thread. Server results come back through onRegPushResult, onB2LoginEnd and
 * onTicketRetry, which send ticket errors through handleTicketError. Once stopped is set, nearly
 * every entry point returns at once.
 */
package app.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.base.Global;
import com.tencent.wns.export.EmptyService;
import com.tencent.wns.jce.PUSHAPI.STMsg;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;
import com.tencent.wns.jce.QMF_SERVICE.TokenInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTokenRsp;

import app.shell.BackgroundHandlerThread;
import app.shell.TaskExecutor;
import wns.account.AccountManager;
import wns.account.KeyUtil;
import app.wns.args.BundleArgs;
import app.wns.args.PushFilter;
import app.wns.args.IRemoteCallback;
import app.auth.handler.AuthManager;
import app.wns.command.MessageMode;
import app.wns.command.PrefsHelper;
import app.wns.command.PushActions;
import app.wns.command.PushMessage;
import wns.push.PushTokenStore;
import wns.request.BaseRequest;
import wns.request.LoginCallback;
import wns.request.PushRegisterRequest;
import app.config2.ConfigManager;
import app.heartbeat.HeartbeatManager;
import app.logging.Logger2;
import app.freeflow.server.SessionManager;
import app.stat.ReportManager;
import app.stat.StatBridge;
import app.stat.Statistic;
import net.oauth.OAuthToken;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Abstract base for one account's session. Subclasses must supply onTicketExpired and may override
 * isSessionBlocked and allowsPush. Instances come from the static factories below, which map a
 * numeric type to a concrete session class.
 */
public abstract class BizServant {

    /**
     * Type codes used by the factories. T_FIXEDKEY selects FixedKeySession. T_B2LOGIN and the bare
     * values 3, 7 and 8 select B2LoginSession, and createServant also accepts 9.
     */
    public static final int T_B2LOGIN = 0x01;
    public static final int T_FIXEDKEY = 0x02;


    /*
     *  注册Push的重试延时(毫秒)，-1表示不再重试
     */
    public static final long[] retryDelays = {0, 30 * 1000, 60 * 1000, -1};

    /*
     *  LOG打印的Tag
     */
    public String logTag = "Biz.X";

    /*
     *  Biz账号的basic属性==>
     *  AccountService
     */
    public AccountService accountService;
    /**
     * Account name. It is the key for deleting the auth client on logout and for checking the B2
     * ticket, and toString writes it first.
     */
    public String account;
    /**
     * Guest accounts skip push registration, heartbeats and push delivery, and only load configs.
     * Change it through setGuestMode so that onGuestModeChanged fires.
     */
    public boolean guestMode = false;
    /**
     * pushEnabled and pushFlag are sent with each registration and compared with the echoed
     * request in onRegPushResult. Change both together through updatePushArgs.
     */
    public volatile boolean pushEnabled = false;
    public volatile int pushFlag = 0;
    /**
     * Per-vendor push ids sent with each registration. When a registration result arrives, an
     * empty oppoId or vivoId is refilled from PushTokenStore. Each setter forces a
     * re-registration.
     */
    public volatile String oppoId = "";
    public volatile String xiaomiId = "";
    public volatile String huaweiId = "";
    public volatile String vivoId = "";

    /*
     *  Biz账号的在NetMsger层的封装
     */
    public long uin = 0;

    /*
     *  账号保护
     */
    public volatile boolean accountProtection = false;

    /*
     *  B2Login标识
     */
    public volatile boolean b2LoginDone = false;
    /**
     * Monitor that loginB2 waits on and onB2LoginEnd notifies. b2LoginDone is the condition both
     * read, so a result that lands before the wait is not missed.
     */
    public final Object b2LoginLock = new Object();

    /*
     *  注册Push标识
     */
    public volatile PushState pushState = PushState.NotDone;
    /**
     * Set when a forced scene-1 registration is asked for while one is in flight. onRegPushResult
     * then registers again instead of accepting the result.
     */
    public volatile boolean pushArgsChanged = false;
    /**
     * Static, so it is shared by every servant in the process. After the first successful
     * registration anywhere, later successes send HEARTBEAT_ONCE instead of initiative 1.
     */
    public static volatile boolean pushOnce = false;

    /**
     * Runnables to run again after a ticket check. handleTicketError adds to this list under its
     * own lock and reads ticketChecking, but neither drains the list nor sets the flag.
     */
    public final List<Runnable> pendingCallbacks = new ArrayList<Runnable>();
    public volatile boolean ticketChecking = false;
    /**
     * Scene of the latest forced or executed registration. registerPush reuses it, so retries keep
     * the original scene.
     */
    public volatile short lastScene = 0;
    /**
     * Index into retryDelays for the next execRegPush. Only a forced run in postRegPush resets it
     * to 0.
     */
    public volatile int retryCount = 0;
    /**
     * The single delayed registration runnable. execRegPush removes the old one before posting a
     * new one, so at most one is queued.
     */
    public Runnable pendingRetry;
    /**
     * Registration runnables that are posted but not yet finished. Each one does its work only
     * while it is still in this set, so cancelPendingTasks can disarm those already queued.
     */
    public Set<Runnable> pendingTasks = Collections.synchronizedSet(new HashSet<Runnable>());

    /**
     * Wall-clock milliseconds of the last cache sync. The starting value of 0 makes the first
     * syncPushIfDue always run.
     */
    public long lastSyncTime = 0;

    /**
     * Message codes handled by handlerCallback on the worker thread.
     */
    private static final int MSG_TICKET_EXPIRED = 0x400;
    private static final int MSG_ACCUMULATE_LIFETIME = 0x401;
    private static final int MSG_REPORT_START = 0x402;

    /*
     * token是否续过期的标识
     */
    public volatile RenewState renewState = RenewState.NotDone;

    /**
     * 停止标识　，如果TRUE,后面直接return
     */
    public volatile boolean stopped = false;
    /**
     * Start of the current uncounted lifetime span. It uses the elapsed-time clock, which keeps
     * counting through deep sleep and ignores wall-clock changes. accumulateLifetime folds the
     * span into the stored total and resets this value.
     */
    public long lifetimeStart = SystemClock.elapsedRealtime();

    /**
     *  构造默认的业务账号
     */
    public BizServant(AccountService service, String account, boolean guestMode) {
        // Delegates with push disabled, flag 0 and account protection off.
        this(service, account, guestMode, false, 0, false);
    }

    /**
     *  构造默认的业务账号
     */
    public BizServant(AccountService service, String account, boolean guestMode, boolean pushEnabled, int pushFlag) {
        this(service, account, guestMode, pushEnabled, pushFlag, false);
    }

    /**
     *  构造带某些自定义属性的业务账号
     */
    public BizServant(AccountService service, String account, boolean guestMode, boolean pushEnabled, int pushFlag, boolean accountProtection) {
        // Field initializers, including workerThread, have already run, so initPush below can post
        // to the worker handler. Because guestMode starts false, passing true calls
        // onGuestModeChanged, which only logs when entering guest mode.
        setAccountService(service);
        setAccount(account);
        setGuestMode(guestMode);
        this.pushEnabled = pushEnabled;
        this.pushFlag = pushFlag;
        this.accountProtection = accountProtection;
        // Starts guest config loading or a protected-account registration, then a cache sync.
        initPush();
    }

    /**
     *  用于根据String[]数据直接复原Servant对象
     */
    public BizServant(AccountService service, String[] sources) {
        // restoreFields parses before assigning and swallows its own errors. If any of the first
        // four fields fails to parse, the account, guest and push fields keep their defaults.
        setAccountService(service);
        restoreFields(sources);
        // A restored servant is always treated as protected, so initPush queues a scene-3
        // registration unless the servant is a guest.
        this.accountProtection = true;
        Logger2.error(logTag, "Account Protection : " + Arrays.toString(sources));
        initPush();
    }

    /**
     * Returns null for any other type, and also when a constructor throws, since the exception is
     * only logged. Callers must check for null.
     */
    public static BizServant createServant(AccountService serviceObj, String acc, boolean guestMode, boolean pushEnable, int pushFlag, int type) {
        BizServant servant = null;
        try {
            switch (type) {
                case T_FIXEDKEY:
                    servant = new FixedKeySession(serviceObj, pushEnable);
                    break;
                case T_B2LOGIN:
                case 3:
                case 7:
                case 8:
                case 9:
                    servant = new B2LoginSession(serviceObj, acc, guestMode, pushEnable, pushFlag);
                    break;
            }
        } catch (Exception e) {
            Logger2.error("AbstractBizServant", "BizServant Recovery Failed", e);
        }
        return servant;
    }

    /**
     * Checks only the shape: at least five fields split on ';' and a first field that is neither
     * blank nor "null". For example "acc;false;true;0;-1" passes, while ";false;true;0;-1" and
     * "null;a;b;c;d" fail. Types and booleans are not parsed here.
     */
    public static boolean isValidRecord(String record) {
        if (null == record) {
            return false;
        }

        String[] arr = record.split(";");
        if (null == arr || arr.length < 5 || arr[0].trim().length() < 1 || "null".equalsIgnoreCase(arr[0])) {
            return false;
        }

        return true;
    }

    /**
     * The last field picks the class, and the whole array is passed on for restoreFields. A null
     * record, a non-numeric last field or an unknown type all end with null, because the
     * exceptions are caught and logged.
     */
    public static BizServant recoverFromRecord(AccountService serviceObj, String record) {
        BizServant servant = null;

        try {
            //  split(";")去掉尾部的空字符串
            String[] arr = record.split(";");
            //  最后一个元素为type
            String typeValue = arr[arr.length - 1].trim();
            int type = Integer.valueOf(typeValue);
            switch (type) {
                case T_FIXEDKEY:
                    servant = new FixedKeySession(serviceObj, arr);
                    break;
                case T_B2LOGIN:
                case 3:
                case 7:
                case 8:
                    servant = new B2LoginSession(serviceObj, arr);
                    break;
            }
        } catch (Exception e) {
            Logger2.error("AbstractBizServant", "BizServant Recovery Failed", e);
        }

        return servant;
    }


    /**
     * Like createServant but with push off. The fixed-key case ignores acc and guestMode.
     */
    public static BizServant recoverFromArgs(AccountService serviceObj, String acc, boolean guestMode, int type) {
        BizServant servant = null;
        try {
            switch (type) {
                case T_FIXEDKEY:
                    servant = new FixedKeySession(serviceObj, false);
                    break;
                case T_B2LOGIN:
                case 3:
                case 7:
                case 8:
                    servant = new B2LoginSession(serviceObj, acc, guestMode);
                    break;
            }
        } catch (Exception e) {
            Logger2.error("AbstractBizServant", "BizServant Recovery Failed", e);
        }
        return servant;
    }

    /**
     * 返回true时，转发请求前不发起B2登录，子类可覆盖
     */
    public boolean isSessionBlocked() {
        // forwardRequest checks this before each forwarded call and skips loginB2 when it returns
        // true.
        return false;
    }

    @Override
    public String toString() {
        // Writes five fields, and the first four are in the order restoreFields reads them. An
        // account "acc" that is not a guest, with push on and flag 0, gives "acc;false;true;0;-1".
        // The trailing -1 sits where recoverFromRecord reads the type, and the vendor ids are not
        // written.
        return account + ";" + guestMode + ";" + pushEnabled + ";" + pushFlag + ";-1";
    }

    public long getUin() {
        return uin;
    }

    public void setUin(final long uin) {
        // The log tag follows the uin, so each account's lines can be told apart. The host is told
        // on TaskExecutor, so it may see the new uin only after this returns.
        this.uin = uin;
        this.logTag = "Biz." + getUin();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Global.getHostInterface().setUin(String.valueOf(uin));
            }
        });
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    /**
     * Only a real change calls onGuestModeChanged. Setting the same value twice does nothing.
     */
    public void setGuestMode(boolean guestMode) {
        boolean oldMode = isGuestMode();
        this.guestMode = guestMode;
        if (oldMode != guestMode) {
            onGuestModeChanged(oldMode, isGuestMode());
        }
    }

    public AccountService getAccountService() {
        return accountService;
    }

    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isAccountProtected() {
        return accountProtection;
    }

    public void setAccountProtection(boolean accountProtection) {
        this.accountProtection = accountProtection;
    }

    /**
     * 票据失效检查，在工作线程回调
     */
    public abstract void onTicketExpired(int what);

    /**
     * Guests load configs and register nothing. Protected accounts queue a non-forced scene-3
     * registration. Other accounts queue nothing here. syncPushIfDue then runs handlePushes on the
     * calling thread.
     */
    public void initPush() {
        if (isGuestMode()) {
            loadGuestConfigs();
        } else if (isAccountProtected()) {
            postRegPush(false, (short) 3);
        }

        syncPushIfDue();
    }


    /**
     * 账号登出
     *
     * @param notifyServer 是否告知服务器
     */
    public void logout(boolean notifyServer) {
        // The worker thread is quit before anything else. That has already happened, and the auth
        // client is already deleted, by the time the business type check below can throw.
        workerThread.quit();

        AuthManager.getInstance().deleteClient(getAccount());
        MessageMode msgMode = AppStateMonitor.getInstance().getBusinessType();
        Logger2.info(logTag, "Logout of " + getUin() + ", tellServer = " + notifyServer + ", businessType=" + msgMode);
        // A null business type throws RuntimeException. Types other than IM and SIMPLE only log an
        // error and never reach SessionManager.logout.
        if (msgMode == null) {
            throw new RuntimeException("must set businessType");
        }
        switch (msgMode) {
            case IM:
            case SIMPLE:
                SessionManager.getInstance().logout(getUin(), notifyServer, true);
                break;
            default:
                Logger2.error(logTag, "unknown business type");
        }
    }


    public void setOffline() {
        SessionManager.getInstance().setOffline(getUin(), false);
        Logger2.info(logTag, "Let " + getUin() + " => Offline");
    }


    /**
     * Receives the B2 login result. It sets b2LoginDone and wakes any loginB2 waiting on the lock
     * before looking at the error, so the waiting thread resumes whether the login worked or not.
     * Ticket errors queue another loginB2 through handleTicketError and return true. Other codes,
     * success included, return false.
     */
    public boolean onB2LoginEnd(int errx) {
        if (stopped) {
            return true;
        }
        Logger2.info(logTag, "END B2Login of " + getUin() + ", ret = " + errx);

        b2LoginDone = true;
        synchronized (b2LoginLock) {
            b2LoginLock.notifyAll();
        }

        if (handleTicketError(errx, new Runnable() {
            @Override
            public void run() {
                loginB2();
            }
        })) {
            return true;
        }
        return false;
    }

    /**
     * Guests and stopped servants get false with nothing queued. Any other call, even one refused
     * for lack of push, queues a lifetime accumulation on the worker. A heartbeat is sent only
     * when pushState is Success.
     */
    public boolean sendHeartbeat(byte initiative) {
        if (stopped) {
            return false;
        }
        if (isGuestMode()) {
            Logger2.verbose(logTag, "Guest Mode has No Heartbeat");
            return false;
        }
        workerThread.getHandler().obtainMessage(MSG_ACCUMULATE_LIFETIME).sendToTarget();
        if (pushState == PushState.Success) {
            HeartbeatManager.getInstance().sendHeartbeat(initiative, workerThread.getHandler(), this);
            return true;
        }
        Logger2.error(logTag, "No Push Registered, No HeartBeat");
        return false;
    }

    /**
     * Sends HEARTBEAT_BACKGROUND (6), which reaches HeartbeatManager unchanged. It does nothing
     * until push registration has succeeded.
     */
    public void heartbeatBackground() {
        Logger2.info(logTag, "heartbeat to notify entering background");
        sendHeartbeat(HEARTBEAT_BACKGROUND);
    }

    public void heartbeatForeground() {
        Logger2.info(logTag, "heartbeat to notify entering foreground");
        sendHeartbeat(HEARTBEAT_FOREGROUND);
    }

    /**
     *  身份变化时，重新注册Push
     */
    public final void onGuestModeChanged(boolean oldMode, boolean newMode) {
        // Only leaving guest mode matters here: a false newMode forces a scene-2 registration,
        // while becoming a guest triggers nothing.
        if (stopped) {
            return;
        }
        Logger2.warn(logTag, "GuestMode Changed，From " + oldMode + " → " + newMode + " ...");

        if (!newMode) {
            postRegPush(true, (short) 2);
        }
    }

    /**
     * 票据错误时检查票据，之后重发心跳
     */
    public void onTicketRetry(final int errx, final byte initiative) {
        // A ticket error queues the heartbeat to be sent again after the check, and any other code
        // drops it. Both branches then run the cache sync, so they end the same way.
        if (stopped) {
            return;
        }
        if (handleTicketError(errx, new Runnable() {
            @Override
            public void run() {
                sendHeartbeat(initiative);
            }
        })) {
            syncPushIfDue();
            return;
        }
        syncPushIfDue();
        return;
    }

    public void heartbeatUpdateLogin() {
        Logger2.info(logTag, "heartbeat to update login state");
        sendHeartbeat(HEARTBEAT_UPDATE_LOGIN);
    }

    /**
     * The old and new values are only logged. Every call forces a scene-2 registration, even when
     * the vendor-id setters pass identical old and new values.
     */
    public final void onPushArgsChanged(boolean oldEnablePush, int oldPushFlag, boolean enablePush, int pushFlag) {
        if (stopped) {
            return;
        }
        Logger2.warn(logTag, "Push Args Changed, From " + oldEnablePush + "," + oldPushFlag + " → " + enablePush + "," + pushFlag);
        postRegPush(true, (short) 2);
    }

    public boolean receivePushes(List<STMsg> msgs, byte source) {
        return handlePushes(msgs, source);
    }

    /**
     * Wraps each (data, addTime) pair in a new STMsg. A null list becomes an empty one, which
     * still lets cached pushes be sent again.
     */
    public boolean receivePairPushes(List<Pair<byte[], Long>> pushes, byte source) {
        List<STMsg> msgList = new ArrayList<STMsg>(pushes == null ? 0 : pushes.size());
        if (pushes != null) {
            for (Pair<byte[], Long> entry : pushes) {
                STMsg msg = new STMsg();
                msg.data = entry.first;
                msg.addTime = entry.second;
                msgList.add(msg);
            }
        }
        return handlePushes(msgList, source);
    }

    /**
     * Merges locally cached pushes with the new ones, stores kept new ones in the cache, sends the
     * result on, and broadcasts the number of new pushes. It returns true only when at least one
     * push was sent. Example: with two cached pushes and three new ones, one of which shares a
     * cached add time from another source, four are sent and the broadcast count is 3.
     */
    public boolean handlePushes(List<STMsg> msgs, byte source) {
        final int cnt = msgs == null ? 0 : msgs.size();
        Logger2.info(logTag, "recv " + cnt + " pushes from " + source);

        // Pushes that arrive after a stop, or in guest mode, are dropped. If there were any, they
        // are reported with codes 614 and 613.
        if (stopped) {
            Logger2.info(logTag, "assert true");
            if (cnt > 0) {
                ReportManager.getInstance().reportEvent("wns.push.fail", uin, 614, 0);
            }
            return false;
        }

        if (isGuestMode()) {
            Logger2.info(logTag, "guest mode donot send push to main proc");
            if (cnt > 0) {
                ReportManager.getInstance().reportEvent("wns.push.fail", uin, 613, 0);
            }
            return false;
        }

        List<PushMessage> toPushSet = new ArrayList<PushMessage>();

        // Caching is on only when the config value IsSdkCachePush is exactly 1.
        boolean isSdkCachePush = ConfigManager.getInstance().getLongValue("IsSdkCachePush", 0L) == 1L;
        PushMessage[] cachedArray = null;
        if (isSdkCachePush) {
            // The cutoff is now minus SdkCachePushDuration days, where the default of 7 days is
            // 604,800,000 ms. The store is pruned with this cutoff, the count it returns is
            // reported as expired, and the remaining entries are loaded with the same cutoff.
            long duration = System.currentTimeMillis() - ConfigManager.getInstance().getLongValue("SdkCachePushDuration", 7L) * 24L * 3600L * 1000L;
            int expiredCount = AccountManager.getStore().removeAccount(uin, duration);
            if (expiredCount > 0) {
                Logger2.info(logTag, "expiredRows=" + expiredCount);
                reportExpiredPushes(expiredCount);
            }
            cachedArray = AccountManager.getStore().getIpList(uin, duration);
        } else {
            Logger2.info(logTag, "sdk cache push closed");
        }

        // Every cached push is sent again on every call. reportStalePushes counts those older than
        // five minutes.
        if (null != cachedArray && cachedArray.length > 0) {
            Logger2.info(logTag, "adding cached push count=" + cachedArray.length);
            reportStalePushes(cachedArray);
            for (int i = 0, length = cachedArray.length; i < length; i++) {
                toPushSet.add(cachedArray[i]);
            }
        }

        for (int i = 0; i < cnt; i++) {
            PushMessage push = PushMessage.createNow();
            push.setData(msgs.get(i).getData());
            push.setAddTime(msgs.get(i).getAddTime());
            push.setFlag(msgs.get(i).getFlag());
            push.setSource(source);

            //validate existed on db
            boolean keyExist = true;
            // Skip-flagged pushes bypass this check. Otherwise a new push is dropped when a cached
            // entry has the same add time but a different source; a match with the same source
            // keeps the push.
            if (!PushFilter.hasSkipFlag(push) && null != cachedArray && cachedArray.length > 0) {
                for (PushMessage pushItem : cachedArray) {
                    if (pushItem != null && pushItem.getAddTime() == push.getAddTime() && pushItem.getSource() != push.getSource()) {
                        keyExist = false;
                        break;
                    }
                }
            }

            if (keyExist) {
                toPushSet.add(push);
            }

            // A push is stored only while caching is on, and only if it was kept and is not
            // skip-flagged. A dropped one is just logged.
            if (isSdkCachePush && !PushFilter.hasSkipFlag(push)) {
                if (keyExist) {
                    AccountManager.getStore().insertIp(uin, push, source);
                } else {
                    Logger2.info(logTag, "push already exist in db ,addtime=" + push.getAddTime());
                }
            }
        }

        PushMessage[] pushs = toPushSet.toArray(new PushMessage[0]);
        // This case covers nothing new and nothing cached, for example a sync with caching off. It
        // returns false without sending.
        if (pushs.length < 1) {
            Logger2.info(logTag, "there's no push to main proc");
            return false;
        }


        Logger2.info(logTag, "sending " + pushs.length + " pushes to main proc");
        WnsNotify.sendPushFallback(pushs, uin);

        // The broadcast and the counter use cnt, the number of new pushes received, not the number
        // sent. A sync call with an empty list therefore broadcasts nothing.
        if (cnt > 0) {
            if (Global.isLogcatEnable()) {
                // The running total in push_count_new is kept only while logcat output is enabled.
                int existed = PrefsHelper.getInt("push_count_new", 0);
                PrefsHelper.putInt("push_count_new", existed + cnt).commit();
            }
            Logger2.info(logTag, "recv new push,sending broadcast " + PushActions.receiverAction);
            Intent pushNewIt = new Intent(PushActions.receiverAction);
            pushNewIt.putExtra("param_uin", uin);
            pushNewIt.putExtra("param_push_count", cnt);
            LocalBroadcastManager.getInstance(Global.getContext()).sendBroadcast(pushNewIt);
        }

        return true;
    }

    /**
     * Handles the server's answer to a registration. Under the object lock it compares the echoed
     * request with the current uin, push switch, flag and vendor ids. Any mismatch, or a set
     * pushArgsChanged, means the arguments changed while the request was out, so it registers
     * again with force and lastScene and ignores errx.
     */
    public void onRegPushResult(int errx, BaseRequest req) {
        if (stopped) {
            return;
        }
        //  1.旧状态
        boolean useLastState;
        PushRegisterRequest request = (PushRegisterRequest)req;
        synchronized (this) {

            String oppoIdFromRequest = request.anonyId;
            // Empty ids are refilled from PushTokenStore before the comparison, so an id saved
            // there can still match the request.
            if (TextUtils.isEmpty(oppoId)) {
                oppoId = PushTokenStore.getToken(getUin(), PushTokenStore.oppoTokenFile);
            }

            String vivoIdFromRequest = request.pushToken;
            if (TextUtils.isEmpty(vivoId)) {
                vivoId = PushTokenStore.getToken(getUin(), PushTokenStore.vivoTokenFile);
            }
            /**
             * check current push args is has change
             */
            useLastState = request.getUin() == getUin()
                    && ((request.needAck && isPushEnabled()) || (!request.needAck && !isPushEnabled()))
                    && request.mode == getPushFlag()
                    && (xiaomiId != null && xiaomiId.equals(request.xiaomiId))
                    && (huaweiId != null && huaweiId.equals(request.huaweiId))
                    && (vivoId.equals(vivoIdFromRequest))
                    && (oppoId.equals(oppoIdFromRequest));
            if (!useLastState) {
                pushState = PushState.NotDone;
            }
        }

        if (!useLastState || pushArgsChanged) {
            Logger2.warn(logTag, "push args changed ,register again");
            pushState = PushState.NotDone;
            pushArgsChanged = false;
            postRegPush(true, lastScene);
        } else {
            // Success sets pushState and sends one heartbeat. The first success in the process
            // sends initiative 1. The static pushOnce then becomes true, so later successes from
            // any servant send HEARTBEAT_ONCE (2).
            if (errx == 0) {
                pushState = PushState.Success;
                Logger2.warn(logTag, "END RegPush Success, So Heartbeat Once");
                boolean once = false;
                try {
                    once = pushOnce;
                } finally {
                    synchronized (BizServant.class) {
                        pushOnce = true;
                    }
                }
                sendHeartbeat(once ? HEARTBEAT_ONCE : (byte) 1);

            } else if (pushState != PushState.Success) {
                pushState = PushState.Failed;

                if (errx == 1907) {
                    return;
                } else if (errx == 3020) {
                    return;
                }
                Logger2.error(logTag, "END RegPush Failed with ret = " + errx);

                // A ticket error defers the retry until the ticket check. Any other error retries
                // at once through registerPush, which walks retryDelays (0 s, 30 s, 60 s) and
                // gives up on the fourth attempt.
                if (handleTicketError(errx, new Runnable() {
                    @Override
                    public void run() {
                        // re-register
                        registerPush(false);
                    }
                })) {
                    return;
                }

                // and again
                registerPush(false);

            } else {
                //don't register again when current push state is success
                Logger2.warn(logTag, "push.register failed back when push state is success");
            }
        }
    }

    /**
     * Registers again only for state 3 with a reason other than 4. If push is already up, it
     * forces a scene-3 registration. Otherwise it forces one in lastScene, which also resets the
     * retry count.
     */
    public void onPushStatus(int reason, int state) {
        if (stopped) {
            return;
        }

        if (state == 3 && reason != 4) {
            // state为3且reason不为4时重新注册push
            if (pushState == PushState.Success) {
                postRegPush(true, (short) 3);
            } else {
                registerPush(true);
            }

        }
    }

    /**
     * Keeps the last scene, so retries count against the same registration.
     */
    public final void registerPush(boolean force) {
        postRegPush(force, lastScene);
    }

    /**
     * Posts the decision to the worker so pushState is read there. Guests and servants whose
     * allowsPush returns false stop before posting. force makes the run adopt the scene and reset
     * retryCount, and it is the only way past the Success state.
     */
    public void postRegPush(final boolean force, final short scene) {
        Logger2.info(logTag, "BEGIN RegPush of " + getUin() + " with (" + pushEnabled + ", " +
                pushFlag + ", " + scene + ")" + (force ? "FORCE" : "") + ",pushState=" + pushState);

        if (stopped) {
            return;
        }

        /*
         *  游客模式，不需要注册
         */
        if (isGuestMode()) {
            Logger2.info(logTag, "END RegPush Success, For it's Guest Mode. Nothing Happened");
            return;
        }

        /*
         *  匿名号，不需要注册
         */
        if (!allowsPush()) {
            Logger2.info(logTag, "END RegPush Success, For it's Anonymous. Nothing Happened");
            return;
        }

        Runnable tmpRunnable = new Runnable() {
            @Override
            public void run() {
                //  刷新Flags
                AccountService.mobileQqFlags.refresh();

                // If the task is missing from pendingTasks, cancelPendingTasks ran after it was
                // posted, so it does nothing.
                if (!pendingTasks.contains(this)) {
                    return;
                }

                Logger2.info(logTag, "push register run");
                if (force) {
                    lastScene = scene;
                    retryCount = 0;
                }

                // NotDone and Failed always execute. Doing never starts a second request, but a
                // forced scene-1 call marks the arguments as changed. Success registers again only
                // when forced.
                switch (pushState) {
                    case NotDone:
                    case Failed:
                        execRegPush(scene);
                        break;
                    case Doing:
                        if (force && scene == 1) {
                            pushArgsChanged = true;
                        }
                        break;
                    case Success:
                        if (force) {
                            execRegPush(scene);
                        }
                        break;
                    default:
                        break;
                }
                // The task is removed only after a full run. The early return above happens only
                // when it is already gone.
                pendingTasks.remove(this);
            }

        };

        pendingTasks.add(tmpRunnable);
        workerThread.getHandler().post(tmpRunnable);
    }

    /**
     * Takes the delay for this attempt from retryCount and schedules the real registration.
     * Starting from 0, the delays are 0, 30,000 and 60,000 ms, and then retryCount 3 gives -1, so
     * nothing is scheduled. retryCount keeps rising past the table's end but is clamped back to 3,
     * so registration stays stopped until a forced postRegPush resets it.
     */
    public final void execRegPush(final short scene) {
        Logger2.info(logTag, "exec RegPush of " + getUin() + " with (pushEnable=" + pushEnabled + ", pushflag=" + pushFlag + ", scene=" + scene + ",xiaomiId=" + xiaomiId + ", huaweiId=" + huaweiId +
                ", oppoId=" + oppoId + "vivoId" + vivoId + ")");

        if (retryCount >= retryDelays.length) {
            retryCount = retryDelays.length - 1;
        }

        final long delay = retryDelays[retryCount];
        Logger2.warn(logTag, "PUSH REG TIME => " + retryCount + " & DELAY = " + delay);
        retryCount++;

        if (delay < 0) {
            Logger2.warn(logTag, "END RegPush Failed, For No retry Time");
            return;
        }

        // Cancels any earlier attempt that is still waiting, so only the newest one runs.
        if (null != pendingRetry) {
            workerThread.getHandler().removeCallbacks(pendingRetry);
        }

        // loginB2 runs first and can block the worker thread for up to 60 s. pushState becomes
        // Doing only after that, just before the request goes to SessionManager.
        pendingRetry = new Runnable() {

            @Override
            public void run() {
                //  LoginB2一次，生成B2
                loginB2();
                pushState = PushState.Doing;
                lastScene = scene;
                SessionManager.getInstance().registerPush(getUin(), isPushEnabled(),
                        getPushFlag(), scene, xiaomiId, huaweiId, oppoId, vivoId);
            }
        };

        workerThread.getHandler().postDelayed(pendingRetry, delay);
    }

    /**
     * Copies the set, then clears it, then removes each copy from the handler. A task that has
     * already passed its membership check still finishes.
     */
    public void cancelPendingTasks() {
        Set<Runnable> copy = new HashSet<Runnable>(pendingTasks);
        pendingTasks.clear();
        for (Runnable item : copy) {
            workerThread.getHandler().removeCallbacks(item);
        }
    }

    /**
     * Counts pushes whose getTime is more than 300,000 ms (5 minutes) old, and reports the count
     * only when it is not zero.
     */
    public final void reportStalePushes(PushMessage[] array) {
        int staleCount = 0;
        long nowTime = System.currentTimeMillis();
        for (PushMessage ie : array) {
            if (nowTime - ie.getTime() > 5 * 60 * 1000) {
                staleCount++;
            }
        }
        if (staleCount > 0) {
            ReportManager.getInstance().reportEvent("wns.push.cache", uin, 0, staleCount);
        }
    }

    public final void reportExpiredPushes(int expiredCount) {
        Logger2.info(logTag, "has " + expiredCount + "expired push");
        ReportManager.getInstance().reportEvent("wns.push.cache.expire", uin, 0, expiredCount);
    }

    /**
     * 每30分钟最多同步一次push
     */
    public final void syncPushIfDue() {
        // Runs at most once per 1,800,000 ms of wall-clock time, on the caller's thread. The empty
        // list makes handlePushes send again whatever the cache holds, without any new pushes.
        if (System.currentTimeMillis() - lastSyncTime >= 30 * 60 * 1000L) {
            lastSyncTime = System.currentTimeMillis();
            receivePushes(Collections.<STMsg>emptyList(), (byte) 1);
        }
    }

    /**
     * 24 hours in milliseconds. reportLongLifetime compares seconds, so it divides this by 1000 to
     * get 86,400.
     */
    private static final long HOUR_REPORT = 24 * 60 * 60 * 1000;

    private static final String KEY_LIFETIME = "key_lifetime";

    public final void reportLifetime() {

        // The stored total is in seconds. The start source saved last time is reported, and the
        // current one is stored for next time. On the first run both are the current source.
        int time = PrefsHelper.getInt(KEY_LIFETIME, 0);

        int source = PrefsHelper.getInt("start_source", AccountService.mobileQqFlags.getStartSource());
        PrefsHelper.putInt("start_source", AccountService.mobileQqFlags.getStartSource());

        PrefsHelper.commitEdits();
        // A zero total reports nothing and keeps the key. Otherwise the stat is sent and flushed,
        // and the key is removed so the same seconds are not reported twice.
        if (time > 0) {
            int actId;
            String reportName;
            boolean daemonEnabled = EmptyService.isDaemonEnabled();

            // The choice of act id and name depends only on whether the daemon is enabled at this
            // moment.
            if (daemonEnabled) {
                actId = 4;
                reportName = "wns.start.lifetime";
            } else {
                actId = 5;
                reportName = "wns.start.lifetime.nodaemon";
            }

            Statistic stat = ReportManager.getInstance().newStatistic();
            // Slot numbers are passed as they are: 10 is the name, 9 the uin, 12 the seconds and
            // 11 the start source.
            stat.setValue(10, reportName);
            stat.setValue(9, uin);
            stat.setValue(12, time);
            stat.setValue(11, source);
            ReportManager.getInstance().report(stat);
            ReportManager.getInstance().flush();
            ReportManager.getInstance().clear();
            PrefsHelper.remove(KEY_LIFETIME);
            PrefsHelper.commitEdits();

            StatBridge.getInstance().report(actId, "lifetime", time);
        }

        Logger2.info(logTag, "wns lifetime = " + time + "sec, start src = " + source);

    }

    public final void reportStart() {

        // Uses the same stat slots as reportLifetime, with 0 as the time and the current start
        // source.
        int mScene = AccountService.mobileQqFlags.getStartSource();
        Statistic stat = ReportManager.getInstance().newStatistic();
        stat.setValue(10, "wns.start.source");
        stat.setValue(9, uin);
        stat.setValue(12, 0);
        stat.setValue(11, mScene);
        ReportManager.getInstance().report(stat);
        ReportManager.getInstance().flush();
        ReportManager.getInstance().clear();
        Logger2.info(logTag, "start service  scene = " + mScene);
    }

    public final void accumulateLifetime() {

        // Adds the whole seconds since lifetimeStart to the stored total and restarts the span.
        // Integer division drops the remainder each time: 2,900 ms adds 2 s, and the 0.9 s is not
        // carried over.
        PrefsHelper.putInt(KEY_LIFETIME, PrefsHelper.getInt(KEY_LIFETIME, 0) + (int) ((SystemClock.elapsedRealtime() - lifetimeStart) / 1000));
        PrefsHelper.commitEdits();
        lifetimeStart = SystemClock.elapsedRealtime();

    }

    public final void reportLongLifetime() {
        int time = PrefsHelper.getInt(KEY_LIFETIME, 0);
        // Reports early once the total reaches 86,400 s. Otherwise the total is reported only
        // through scheduleStartReport.
        if (time >= HOUR_REPORT / 1000) {
            Logger2.info(logTag, "lifetime bigger than 24 hours, report now ");
            reportLifetime();
        }

    }

    /**
     * Runs reportStart and then reportLifetime on the worker, so the total saved by an earlier
     * process is reported at start.
     */
    public void scheduleStartReport() {
        workerThread.getHandler().obtainMessage(MSG_REPORT_START).sendToTarget();
    }


    /**
     * Forwards to SessionManager through a wrapper callback. The wrapper passes onKey and
     * onSuccess straight through and handles error 606 itself. startTime lets the retry use only
     * the time that is left.
     */
    public boolean sendRequest(long uin, byte[] data, String packageName, boolean isTlvPkg, boolean isNeedCompress, int priority, int timeout, RetryInfo retry, byte flags, final LoginCallback callback) {
        final long startTime = System.currentTimeMillis();
        return SessionManager.getInstance().sendRequest(uin, data, packageName, isTlvPkg, isNeedCompress, priority, timeout, retry, flags, new LoginCallback() {
            @Override
            public void onKey(long context, boolean hasNext, byte[] verifyData) {
                if (callback != null) {
                    callback.onKey(context, hasNext, verifyData);
                }
            }

            @Override
            public void onSuccess(long context, int wnsCode, Object data, boolean hasNext, Bundle attributes) {
                if (callback != null) {
                    callback.onSuccess(context, wnsCode, data, hasNext, attributes);
                }
            }

            @Override
            public void onError(long context, int errCode, String errMsg, Bundle attributes) {

                // 606时强制续期token，并用剩余的超时时间重发
                if (errCode == 606) {
                    // Example: a timeout of 15,000 ms with 14,500 ms used leaves 500 ms, which is
                    // raised to the 1,000 ms floor. The token is renewed with force before the
                    // resend. The resend carries the caller's callback rather than this wrapper,
                    // so a second 606 goes straight to the caller.
                    long costTimed = System.currentTimeMillis() - startTime;
                    long timeoutNew = timeout - costTimed;
                    if (timeoutNew <= 1000) {
                        timeoutNew = 1000;
                    }

                    renewToken(context, true);
                    SessionManager.getInstance().retrySend(context, data, packageName, isTlvPkg, isNeedCompress, priority, (int) timeoutNew, retry, flags, 192, callback);
                } else {
                    if (callback != null) {
                        callback.onError(context, errCode, errMsg, attributes);
                    }
                }

            }
        });
    }

    /**
     * Everything runs on the worker; after a stop the callback is never called. Otherwise it makes
     * sure a B2 ticket exists, which may block for up to 60 s, asks for a token renewal if needed,
     * then sends and turns each outcome into a TransferResult bundle for the remote callback. A
     * RemoteException from the callback is only logged.
     */
    public void forwardRequest(final BundleArgs.TransferArgs args, final IRemoteCallback callback) {
        workerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                if (!isSessionBlocked()) {
                    loginB2();
                }
                // Not forced, so a renewal is posted only when the token is missing or expires
                // within ten minutes. Because this code already runs on the worker, the posted
                // renewal starts only after this request is sent.
                renewToken(args.getAccountUin(), false);

                sendRequest(
                        args.getAccountUin(),
                        args.getBusiData(),
                        args.getCommand(),
                        args.isTlvFlag(),
                        args.isNeedCompress(),
                        1,
                        args.getTimeout(),
                        new RetryInfo((short) args.getRetryFlag(), (short) args.getRetryCount(), args.getRetryPkgId()),
                        args.getPriority(),
                        new LoginCallback() {
                            @Override
                            public void onKey(long context, boolean hasNext, byte[] verifyData) {

                                // The verify data goes back as the buffer, with codes 0 and TLV
                                // set.
                                if (callback != null) {
                                    try {
                                        BundleArgs.TransferResult rsp = new BundleArgs.TransferResult();
                                        rsp.setWnsCode(0);
                                        rsp.setBizBuffer(verifyData);
                                        rsp.setBizCode(0);
                                        rsp.setBizMsg(null);
                                        rsp.setHasNext(hasNext);
                                        rsp.setTlv(true);
                                        Logger2.info(logTag, "END Transfer(V) => " + rsp);
                                        callback.onRemoteCallback(rsp.getExtras());
                                    } catch (RemoteException e) {
                                        Logger2.error(logTag, "透传回调远端异常", e);
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(long context, int wnsCode, Object data, boolean hasNext, Bundle attributes) {

                                if (callback != null) {
                                    try {
                                        // A null downstream is turned into error 539 through this
                                        // callback's own onError.
                                        QmfDownstream req = (QmfDownstream) data;
                                        if (req != null) {
                                            long length = 0;
                                            if (null != req.busiData) {
                                                length = req.busiData.length;
                                            }
                                            // Replies over 524,288 bytes (512 KiB) only produce a
                                            // warning; they are still delivered.
                                            if (length > 512 * 1024) {
                                                Logger2.warn(logTag, "警告:业务回包过大，BusiBuff size=" + length + ",uin=" + args.getAccountUin() +
                                                        ",cmd=" + args.getCommand() + ",sdk接受数据限制长度为512K字节。请联系你的后台同学，把回包减小（或分页）。详见文档：https://www.qcloud.com/document/product/276/3208 系统环境要求和限制");
                                            }
                                            BundleArgs.TransferResult rsp = new BundleArgs.TransferResult();
                                            rsp.setWnsCode(req.wnsCode);
                                            rsp.setBizBuffer(req.busiData);
                                            rsp.setBizCode(req.bizCode);
                                            rsp.setBizMsg(req.errMsg);
                                            rsp.setHasNext(hasNext);
                                            // Here TLV mirrors hasNext, while onKey always sets it
                                            // true and onError always sets it false.
                                            rsp.setTlv(hasNext);
                                            rsp.setExtraData(req.extra);
                                            if (attributes != null) {
                                                String svrip = attributes.getString("svrIp");
                                                if (!TextUtils.isEmpty(svrip)) {
                                                    rsp.setSvrIp(svrip);
                                                }
                                                // getInt returns 0 when accCost is absent, so the
                                                // cost is set only when it is positive.
                                                int accCostMs = attributes.getInt("accCost");
                                                if (accCostMs > 0) {
                                                    rsp.setAccCost(accCostMs);
                                                }
                                            }

                                            Logger2.info(logTag, "END Transfer(S) => " + rsp + ",uin=" + args.getAccountUin() + ",cmd=" + args.getCommand());

                                            callback.onRemoteCallback(rsp.getExtras());
                                        } else {
                                            onError(context, 539, "Success But No Data !?", attributes);
                                        }
                                    } catch (RemoteException e) {

                                        Logger2.error(logTag, "透传回调远端异常", e);
                                    }
                                }
                            }

                            @Override
                            public void onError(long context, int errCode, String errMsg, Bundle attributes) {

                                if (callback != null) {
                                    try {
                                        BundleArgs.TransferResult rsp = new BundleArgs.TransferResult();
                                        rsp.setWnsCode(errCode);
                                        rsp.setBizBuffer(null);
                                        rsp.setBizCode(0);
                                        rsp.setBizMsg(errMsg);
                                        rsp.setHasNext(false);
                                        rsp.setTlv(false);
                                        if (attributes != null) {
                                            String svrip = attributes.getString("svrIp");
                                            if (!TextUtils.isEmpty(svrip)) {
                                                rsp.setSvrIp(svrip);
                                            }
                                            int accCostMs = attributes.getInt("accCost");
                                            if (accCostMs > 0) {
                                                rsp.setAccCost(accCostMs);
                                            }
                                        }
                                        Logger2.warn(logTag, "END Transfer(F) => " + rsp);
                                        callback.onRemoteCallback(rsp.getExtras());
                                    } catch (RemoteException e) {
                                        Logger2.error(logTag, "透传回调远端异常", e);
                                    }
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Heartbeat initiative values passed to HeartbeatManager. A registration success sends 1 or
     * HEARTBEAT_ONCE.
     */
    public static final byte HEARTBEAT_BACKGROUND = 0x6;
    public static final byte HEARTBEAT_FOREGROUND = 0x5;
    public static final byte HEARTBEAT_UPDATE_LOGIN = 0x7;
    public static final byte HEARTBEAT_ONCE = 0x2;

    /**
     * 工作线程的消息处理
     */
    public Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the worker thread. Returning false lets the handler's own handleMessage see
            // the message too, as Handler.Callback defines.
            switch (msg.what) {
                case MSG_TICKET_EXPIRED:
                    // arg1 carries the error code that handleTicketError put in the message.
                    onTicketExpired(msg.arg1);
                    break;
                case MSG_ACCUMULATE_LIFETIME:
                    accumulateLifetime();
                    reportLongLifetime();
                    break;
                case MSG_REPORT_START:
                    //  启动上报
                    reportStart();
                    //  上报已累计的存活时长
                    reportLifetime();
                    break;
            }

            return false;
        }
    };

    /*
     *  工作线程
     */
    public BackgroundHandlerThread workerThread = new BackgroundHandlerThread("Wns.Account.Invoker", false, 0, handlerCallback);

    /**
     * Each id setter stores the value and forces a scene-2 registration, even when the id is
     * unchanged. For a guest, postRegPush then returns early.
     */
    public void setHuaweiId(String huaweiId) {
        this.huaweiId = huaweiId;
        onPushArgsChanged(pushEnabled, pushFlag, pushEnabled, pushFlag);
    }

    public void setOppoId(String oppoId) {
        this.oppoId = oppoId;
        onPushArgsChanged(pushEnabled, pushFlag, pushEnabled, pushFlag);
    }

    public void setVivoId(String vivoId) {
        this.vivoId = vivoId;
        onPushArgsChanged(pushEnabled, pushFlag, pushEnabled, pushFlag);
    }

    public void setXiaomiId(String miId) {
        this.xiaomiId = miId;
        onPushArgsChanged(pushEnabled, pushFlag, pushEnabled, pushFlag);
    }

    /**
     * Ignored for guests. Under the object lock, which onRegPushResult also uses for its
     * comparison, it swaps both values and forces a registration only on a real change.
     */
    public void updatePushArgs(boolean enablePush, int pushFlag) {
        synchronized (this) {
            if (isGuestMode()) {
                Logger2.warn(logTag, "Guest DON'T Support PushArgs Change From Now On :(");
                return;
            }

            boolean oldEnablePush = pushEnabled;
            int oldPushFlag = this.pushFlag;

            pushEnabled = enablePush;
            this.pushFlag = pushFlag;

            if (!(oldEnablePush == pushEnabled && oldPushFlag == this.pushFlag)) {
                onPushArgsChanged(oldEnablePush, oldPushFlag, pushEnabled, this.pushFlag);
            }
        }
    }

    /**
     * 是否可以接受pus注册
     */
    public boolean allowsPush() {
        // Subclasses return false to skip push registration entirely. postRegPush checks this
        // before posting.
        return true;
    }

    /**
     * 活动异常时，需要快速更新的接口（如B2 Ticket失效，需要快速更新）
     */
    public boolean handleTicketError(int errx, final Runnable onceMore) {
        // Returns true when it takes over the error, so the caller must not retry itself; false
        // lets the caller carry on. Ticket codes queue onceMore. Code 1915 stops this servant for
        // good.
        switch (errx) {
            case -1234567:
            case 1903:
            case 1906:
            case 1910:
                Logger2.error(logTag, "Ticket Expired Check of " + getUin() + " => err = " + errx);
                // onceMore is always queued. If a check is already marked as running, nothing else
                // happens. Otherwise one MSG_TICKET_EXPIRED goes to the front of the queue unless
                // one is already waiting, so a burst of errors yields a single check carrying the
                // first code.
                synchronized (pendingCallbacks) {
                    pendingCallbacks.add(onceMore);
                    if (ticketChecking) {
                        return true;
                    }
                    if (!workerThread.getHandler().hasMessages(MSG_TICKET_EXPIRED)) {
                        Message msg = Message.obtain();
                        msg.what = MSG_TICKET_EXPIRED;
                        msg.arg1 = errx;
                        workerThread.getHandler().sendMessageAtFrontOfQueue(msg);
                    }
                }
                return true;

            // Sets stopped, drops every queued runnable and message on the worker handler, and
            // reports the failure to the account service. A RemoteException from that report is
            // ignored.
            case 1915:
                Logger2.error(logTag, "Error QUA FORBIDDEN, Account Service Stop");
                synchronized (this) {
                    stopped = true;
                }
                workerThread.getHandler().removeCallbacksAndMessages(null);

                try {
                    getAccountService().sendExcept(new BundleArgs.ExceptArgs(getUin(), getAccount(), false, false), null);
                } catch (RemoteException ignore) {
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * 更新token，如果Access Token不可用/快过期，重新获取
     */
    public void renewToken(final long uin, final boolean force) {
        // Only client type 1 has tokens to renew. A renewal is posted when forced, when no token
        // exists, or when the token expires within 600,000 ms. For example, a token expiring in 5
        // minutes is renewed, and one expiring in 15 minutes is not.
        if (1 != AuthManager.getInstance().getClientType(String.valueOf(uin))) {
            return;
        }
        final String account = AuthManager.getInstance().getAccountNameByUin(uin);
        final OAuthToken mToken = AuthManager.getInstance().getSession(account);
        final long curr = System.currentTimeMillis();
        Logger2.error(logTag, "expireTime = " + (mToken == null ? "null" : mToken.expireTime));
        if (force || mToken == null || (curr + 600000L > mToken.expireTime)) {
            Logger2.debug(logTag, "need to renewal access token . force = " + force);

            workerThread.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // renewState stops parallel renewals, forced ones included. It is read and
                    // written only on the worker thread.
                    if (renewState == RenewState.Doing) {
                        Logger2.debug(logTag, "renewal token request is doing, so ignor.");
                        return;
                    }
                    renewState = RenewState.Doing;

                    SessionManager.getInstance().requestToken(uin, new LoginCallback() {
                        @Override
                        public void onKey(long uin, boolean hasNext, byte[] verifyData) {
                            // ignor
                        }

                        @Override
                        public void onSuccess(long uin, int wnsCode, Object data, boolean hasNext,
                                              Bundle attributes) {
                            setRenewStateAsync(RenewState.Success);
                            if (data != null) {
                                WnsCmdGetTokenRsp rsp = (WnsCmdGetTokenRsp) data;
                                // Only the first token is used, and only type 0xc1 replaces the
                                // session. Its expireTime is multiplied by 1000 to give
                                // milliseconds.
                                TokenInfo tokenInfo = rsp.tokens.get(0);
                                if (tokenInfo != null && tokenInfo.type == 0xc1) { // renew access token
                                    AuthManager.getInstance().updateSession(account, new OAuthToken(new String(tokenInfo.token), tokenInfo.expireTime * 1000L));
                                }
                            }
                        }

                        @Override
                        public void onError(long uin, int wnsCode, String errMsg, Bundle attributes) {
                            setRenewStateAsync(RenewState.Failed);
                        }
                    });
                }
            });
        }


    }

    /**
     * Posts the write to the worker so renewState changes only there, after the current task ends.
     */
    public void setRenewStateAsync(RenewState newState) {
        final RenewState s = newState;
        workerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                renewState = s;

            }
        });
    }

    /**
     * Skips when stopped or when the uin is below 10000. It opens the session if needed. If the B2
     * ticket is not valid, it requests a B2 login and waits for onB2LoginEnd; a valid ticket
     * returns at once.
     */
    public void loginB2() {
        if (stopped) {
            return;
        }

        /*
         *  还没有登录成功的账号，不需要发起B2登录
         */
        if (getUin() < 10000) {
            return;
        }

        if (!SessionManager.getInstance().isSessionOpened()) {
            Logger2.info(logTag, "BEGIN OpenSession For It's not opened");
            SessionManager.getInstance().openSession(getUin(), 10);
        }

        /*
         *  如果B2的ticket失效，重新发送
         */
        if (!KeyUtil.isB2TicketValid(getAccount(), getUin())) {
            Logger2.warn(logTag, "FOUND B2 Ticket of <" + uin + "> Expired / NotExsit");
            Logger2.warn(logTag, "BEGIN B2Login for <" + uin + "> ...");

            // Cleared before the request, so a result delivered during requestB2Login is seen by
            // the checks below.
            b2LoginDone = false;

            SessionManager.getInstance().requestB2Login(getUin());

            if (!b2LoginDone) {
                synchronized (b2LoginLock) {
                    try {
                        // Blocks the calling thread, usually the worker thread, for up to 60 s
                        // until onB2LoginEnd calls notifyAll. Everything queued behind it on that
                        // thread waits too. An interrupt just ends the wait early. The flag is read
                        // again under the lock, so a callback that came after the check above is
                        // not waited for.
                        if (!b2LoginDone) {
                            b2LoginLock.wait(60 * 1000);
                        }
                    } catch (InterruptedException e) {
//						ignor
                    }
                }
            } else {
                Logger2.warn(logTag, "B2Login Lock Detected, Callback got before Call");
            }

        }
    }

    /**
     * Logs before the stop check, so a stopped guest still logs. The config request runs on the
     * worker after loginB2 has had its chance to refresh the ticket.
     */
    public void loadGuestConfigs() {
        Logger2.info(logTag, "Guest Account need Configs");
        if (stopped) {
            return;
        }

        workerThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                loginB2();

                SessionManager.getInstance().requestConfigs(getUin());
            }
        });
    }

    /**
     * Reads fields by position: account, guest flag, push switch and push flag. xiaomiId is read
     * from index 4 only when there are more than five fields, and huaweiId from index 5 only when
     * there are more than six. A five-field record like the one toString writes sets neither id.
     * Boolean.valueOf never throws and reads anything other than "true" (in any case) as false, so
     * only the push flag can fail to parse.
     */
    public void restoreFields(String[] sources) {
        try {
            //  1.帐号
            String restoreAccount = sources[0];

            //  2.游客状态
            boolean restoreGuestState = Boolean.valueOf(sources[1]);

            //  3.推送Flag
            boolean restorePushEnabled = Boolean.valueOf(sources[2]);

            //  4.推送Mode
            int restorePushFlag = Integer.valueOf(sources[3]);

            //  5.xiaomi
            if (sources.length > 5) {
                String restoreXiaomiId = sources[4];
                this.xiaomiId = restoreXiaomiId;
            }

            //  6.huawei
            if (sources.length > 6) {
                String restoreHuaweiId = sources[5];
                this.huaweiId = restoreHuaweiId;
            }

            // A literal "null" account stops before the account, guest and push fields are set.
            // Ids read above stay in place.
            if ("null".equals(restoreAccount)) {
                Logger2.error(logTag, "BizServant Recovery Failed : Account = " + restoreAccount);
                return;
            }

            setAccount(restoreAccount);
            setGuestMode(restoreGuestState);
            pushEnabled = restorePushEnabled;
            pushFlag = restorePushFlag;
        } catch (Exception e) {
            Logger2.error(logTag, "BizServant Recovery Failed", e);
        }
    }

    //  Push注册状态
    public enum PushState {
        /**
         * NotDone and Failed let postRegPush execute. Doing is set just before a request is sent.
         * Success enables heartbeats.
         */
        NotDone,
        Doing,
        Success,
        Failed
    }

    /**
     * Tracks the access-token renewal. Only Doing blocks a new renewal.
     */
    public enum RenewState {
        NotDone,
        Doing,
        Success,
        Failed
    }

}
