/*
 * Boots the Flutter app process: onCreate runs a fixed chain of init steps covering file logging,
 * modules, the WNS session, the IM SDK, Bugly, push registration and an activity counter. Most
 * steps fetch singletons from ComponentLocator and read the current LoginInfo from
 * AccountFlutterImpl. Three listeners are added to AccountFlutterImpl; on each login result they
 * set the Bugly user id, rebind the push uid through UidRunnable, and bind the uid and vendor
 * token to TPush and IM offline push. The logger field is shared by these callbacks and is set
 * only in initLogger.
 */
package com.example.cupid_flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import app.login.callback.LoginCallback;
import app.login.callback.LoginInfo;
import app.config.AppConfig;
import app.core.ComponentLocator;
import device.info.DeviceInfo;
import app.feedback.AiSeeInitializer;
import app.account.AccountFlutterImpl;
import app.log.LogConfig;
import app.log.LogPaths;
import app.module.ModuleRegistry;
import app.login.request.WnsManager;
import app.storage.Storage;
import lib.app.util.LoginHelper;
import app.engine.EngineCacheWarmer;
import lib.im.client.BuglyInit;
import lib.im.client.session.ImSession;
import app.im.session.ImSessionManager;
import evvanix.core.SdkLauncher;

import io.flutter.app.FlutterApplication;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CupidApplication extends FlutterApplication {

    /**
     * Null until initLogger runs; initPush calls logger.info directly, so initLogger must stay
     * ahead of it in onCreate.
     */
    public Logger logger;
    // Number of started and not yet stopped activities
    public int activityCount;
    /**
     * Read once at construction; initPush derives the IM push id from it.
     */
    public String brand = DeviceInfo.getBrand();

    /**
     * Adds a TokenCallback that detaches after the first IM token, and a LoginObserverImpl that
     * rebinds the push uid on every login result.
     */
    public final void initAccountCallbacks(final Context context) {
        ComponentLocator.get(ImSession.class).addTokenCallback(new TokenCallback(context));
        ComponentLocator.get(AccountFlutterImpl.class).addListener(new LoginObserverImpl());
    }

    public final int getActivityCount() {
        return this.activityCount;
    }

    /**
     * Keeps activityCount at starts minus stops: two starts and one stop leave 1, and 0 means no
     * activity is between onStart and onStop.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setActivityCount(getActivityCount() + 1);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                setActivityCount(getActivityCount() - 1);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The provider keeps the LoginInfo returned here and reads its fields on each call instead of
     * copying them.
     */
    public final void initImLoginProvider() {
        LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
        ComponentLocator.get(ImSession.class).setAccountProvider(new AccountProvider(accountInfo));
    }

    public final void initBugly() {
        BuglyInit.init(this, true);
        LogConfig.setLevelLogger(new BuglyLogger());
        // Runs on every result, whatever the success flag, and logs through the logger field, so
        // initLogger must come first.
        ComponentLocator.get(AccountFlutterImpl.class).addListener(new LoginCallback() {
            @Override
            public void onResult(boolean success) {
                if (logger.isInfoEnabled()) {
                    logger.info("onLoginNotify, set uid to bugly");
                }

                LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
                // The uid goes in as its decimal string, e.g. 42 becomes "42".
                CrashReport.setUserId(String.valueOf(accountInfo.getUid()));
            }

            @Override
            public void onCancel() {

            }
        });


    }

    public final void initAccountListener() {
        // initGlobal is called before start; start gets the debug flag and a BeaconInfoProvider
        // over the LoginInfo current at startup.
        ComponentLocator.get(WnsManager.class).initGlobal();
        final LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
        ComponentLocator.get(WnsManager.class).start(AppConfig.isDebug(), new BeaconInfoProvider(accountInfo));
    }

    /**
     * LoginHelper.init runs here, before onCreate registers any listener that posts through
     * LoginHelper.
     */
    public final void initModules() {
        ModuleRegistry.initModules(this);
        Storage.init(this);
        LoginHelper.init(this);
    }

    public final void initHttp() {
        AiSeeInitializer.init(this);
    }

    public final void initRemoteConfig() {
        // Starts the IM SDK through ImSessionManager with the debug flag from AppConfig.
        ImSessionManager.initSdk$default(ComponentLocator.get(ImSessionManager.class), AppConfig.isDebug(), null, 2, null);
    }

    public final void initLogger() {
        String logFilePath = LogPaths.logFilePath(this);
        File file = new File(logFilePath);
        // Created only when absent; mkdir's result is not checked, and LogConfig.init gets the
        // path either way.
        if (!file.exists()) {
            file.mkdir();
        }

        LogConfig.init(logFilePath, true);
        logger = LoggerFactory.getLogger("CupidApplication");
        if (logger.isInfoEnabled()) {
            logger.info("initLogback done");
        }
    }

    /**
     * The file-log SDK: its own log goes to logcat as the app's does; core init opens the log home
     * and picks the writer, post init restores queued uploads and opens the command sources.
     */
    public final void initLogSdk() {
        app.log2.LogDispatcher.enabled = true;
        SdkLauncher.coreInit(this, getPackageName(), AppConfig.getVersionName(this), null, null);
        SdkLauncher.postInit();
    }

    public final void initPush(final Context context) {
        // Computed once from the brand and captured by the login callback below, which passes it
        // to the IM offline push config.
        final long pushId = DeviceInfo.getPushId(brand);
        logger.info("该安卓设备的品牌为: " + brand + "， IMSDK_PUSHID：" + pushId);
        XGPushConfig.enableDebug(this, false);
        XGPushConfig.setMiPushAppId(getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        // The registration outcome is only logged; on success both the push token and the vendor
        // token are written out.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (logger.isInfoEnabled()) {
                    logger.info("TPush 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                }
            }

            @Override
            public void onSuccess(Object data, int flag) {
                String deviceToken = XGPushConfig.getOtherPushToken(context);
                if (logger.isInfoEnabled()) {
                    logger.info("TPush 注册成功，设备token为：" + data + ", 第三方token为: " + deviceToken);
                }
            }
        });

        // Fires on every login result, whatever the flag; the work is posted through LoginHelper,
        // and LoginInfo is read inside the task, so it reflects the state when the task runs.
        ComponentLocator.get(AccountFlutterImpl.class).addListener(new LoginCallback() {
            @Override
            public void onResult(boolean isLogin) {
                LoginHelper.post(new Runnable() {
                    @Override
                    public final void run() {
                        final LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
                        // Replaces any account bound to this device's push registration with the
                        // uid string, as account type UNKNOWN.
                        XGPushManager.clearAndAppendAccount(context,
                                String.valueOf(accountInfo.getUid()),
                                XGPushManager.AccountType.UNKNOWN.getValue(),
                                new XGIOperateCallback() {
                            @Override
                            public void onFail(Object data, int errCode, String msg) {
                                if (logger.isInfoEnabled()) {
                                    logger.info("TPush 绑定失败，错误码：" + errCode + ",错误信息：" + msg);
                                }

                            }

                            @Override
                            public void onSuccess(Object data, int flag) {
                                if (logger.isInfoEnabled()) {
                                    logger.info("TPush 绑定成功:" + accountInfo.getUid());
                                }
                            }
                        });

                        // Read at login time rather than at registration, so a vendor token issued
                        // after registration is picked up.
                        final String deviceToken = XGPushConfig.getOtherPushToken(context);
                        // Hands the brand-derived push id and the vendor token to the IM SDK's
                        // offline push manager; a failure is logged together with the token.
                        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(pushId, deviceToken);
                        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                if (logger.isInfoEnabled()) {
                                    logger.info("imsdk Push 绑定成功:" + accountInfo.getUid());
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                if (logger.isInfoEnabled()) {
                                    logger.info("imsdk Push 绑定失败: 错误码：" + errorCode + ",错误信息：" + errorMsg + ", deviceToken: " + deviceToken);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onCancel() {
                // A cancelled login removes every account bound to this device's push
                // registration.
                XGPushManager.clearAccounts(context);
            }
        });
    }

    public final void setActivityCount(int count) {
        this.activityCount = count;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logger comes first because later steps log through it, and modules come before any
        // listener that posts through LoginHelper.
        initLogger();
        initLogSdk();
        initModules();
        new EngineCacheWarmer().cacheEngine(this);
        initAccountListener();
        initRemoteConfig();
        initHttp();
        initImLoginProvider();
        initBugly();
        initAccountCallbacks(this);
        initPush(this);
        registerActivityCallbacks();
    }
}
