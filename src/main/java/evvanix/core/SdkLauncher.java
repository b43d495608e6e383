package evvanix.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mtt.log.internal.network.NetworkChangeReceiver;
import evvanix.command.CommandDispatcher;
import app.net.error.ServerException;
import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;
import evvanix.upload.UploadManager;
import app.log.writer.LogWriterManager;
import evvanix.util.BytesEncoder;
import evvanix.util.Environment2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkLauncher {

    public static final Object initLock = new int[0];
    public static final AtomicBoolean coreInited = new AtomicBoolean(false);
    public static final AtomicBoolean postInited = new AtomicBoolean(false);
    public static final AtomicInteger initErrorCode = new AtomicInteger(7000);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isReady() {
        return coreInited.get() && postInited.get();
    }

    public static boolean isCoreInited() {
        return coreInited.get();
    }


    public static boolean isPostInited() {
        return postInited.get();
    }

    public static void postInit() {
        LogDispatcher.info("EVVANIX_SdkLauncher", "postInit +++++++");
        boolean coreInit = isCoreInited();
        if (!coreInit) {
            LogDispatcher.error("EVVANIX_SdkLauncher", "coreInit failed, return");
            return;
        }
        boolean postInit = isPostInited();
        if (postInit) {
            LogDispatcher.warn("EVVANIX_SdkLauncher", "postInit already success, return");
            return;
        }

        LogWriterManager.INSTANCE.reloadWhiteList();
        postInited.set(true);

        UploadManager.INSTANCE.restoreUnfinishedUploads();
        NetworkChangeReceiver.register();
        SdkLauncher.schedulePostInit(5000);

        CommandDispatcher.getInstance().start();

        LogDispatcher.info("EVVANIX_SdkLauncher", "postInit -------");
    }

    public static void schedulePostInit(long delayedTime) {
        mainHandler.postDelayed(new PostInitTask(), delayedTime);
    }

    public static void coreInit(Context context, String appId, String appVersion, String guid, String qimei36) {
        synchronized (initLock) {
            LogDispatcher.info("EVVANIX_SdkLauncher", "coreInit +++++++, pkgName: " + appId + ", version: " + appVersion + ", guid: " + guid);
            try {
                doCoreInit(context, appId, appVersion, guid, qimei36);
            } catch (ServerException e) {
                initErrorCode.set(e.getRspCode());
                LogDispatcher.errorWithThrowable("EVVANIX_SdkLauncher", "coreInit failed ", e);
            }

            LogDispatcher.info("EVVANIX_SdkLauncher", "coreInit -------");
        }


    }

    public static void doCoreInit(Context context, String appId, String version, String guid, String qimei36) throws ServerException {
        if (isCoreInited()) {
            LogDispatcher.warn("EVVANIX_SdkLauncher", "coreInit already success, return");
            return;
        }

        SdkContext.initContext(context);
        SdkHostState.INSTANCE.setPackageName(appId);
        SdkHostState.INSTANCE.setVersion(version);
        SdkHostState.INSTANCE.setGuid(guid);

        BytesEncoder.init(qimei36);

        if (!Environment2.hasSdcard()) {
            throw new ServerException(7004, "INIT_ERROR_NO_SDCARD");
        }

        LogFileManager.init(SdkContext.getContext());
        LogWriterManager.startLog();
        LogWriterManager.initXlogIfNeeded();

        coreInited.set(true);
    }


}
