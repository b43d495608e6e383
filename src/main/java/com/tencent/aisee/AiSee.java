/*
 * Static facade and lazily created singleton that sets up a feedback SDK. init copies AiSeeConfig
 * values into the shared AiseConfig singleton, registers an accelerometer shake listener and a
 * local command receiver, and uploads any feedback cached on disk. Most other static methods read
 * or write AiseConfig or FeedbackPrefs, or start one of the feedback, screenshot, log or web
 * activities with an intent. Many operations check the static initialized flag or appContext first
 * and only log when init has not run, so init must be called before them. The singleton's listener
 * fields are exposed through getters.
 */
package com.tencent.aisee;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.aisee.activity.FeedbackActivity;
import com.tencent.aisee.activity.FeedbackDialogActivity;
import com.tencent.aisee.activity.ScreenShotActivity;
import com.tencent.aisee.activity.SendFeedbackActivity;
import com.tencent.aisee.activity.ViewLogActivity;
import com.tencent.aisee.activity.WebViewBrowser;
import com.tencent.aisee.callback.CustomActionListener;
import com.tencent.aisee.callback.OnShakeListener;
import com.tencent.aisee.callback.ScreenShotListener;
import com.tencent.aisee.callback.SendFeedbackListener;
import com.tencent.aisee.callback.SendLogActionListener;
import com.tencent.aisee.callback.ShakeListener;
import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.global.Foreground;
import com.tencent.aisee.network.request.FeedbackRequestBody;
import com.tencent.aisee.network.response.ResponseParser;
import com.tencent.aisee.proguard.ApiClient;
import com.tencent.aisee.proguard.CmdReceiver;
import com.tencent.aisee.proguard.FeedbackPrefs;
import com.tencent.aisee.proguard.FeedbackUploader;
import com.tencent.aisee.proguard.FileObjectStore;
import com.tencent.aisee.proguard.StoragePermissions;
import com.tencent.aisee.proguard.UploadProgressObserver;
import com.tencent.aisee.proguard.Utils;

import app.logging.impl.MobileLogger;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AiSee {

    /**
     * Assigned by init right after the initialized check and before argument validation; null
     * until then, and static helpers such as showFeedbackDialog and getShakeState depend on it.
     */
    public static Context appContext = null;
    /**
     * Set at the start of the first init call; every later init call returns at once.
     */
    public static boolean initialized = false;
    public static CmdReceiver broadCastReceiver;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AiSee instance = null;

    public AiSeeConfig config;
    public OnShakeListener onShakeListener;
    public SensorManager sensorManager;
    public ShakeListener shakeListener;
    public boolean shakeEnabled = false;

    /**
     * Acts as a stack: registration appends only if the listener is not already present,
     * getScreenShotListener returns the last entry, and the no-argument unregister removes the
     * last entry.
     */
    public ArrayList<ScreenShotListener> screenShotListeners;
    public SendFeedbackListener sendFeedbackListener;
    public SendLogActionListener sendLogActionListener;
    public CustomActionListener customActionListener;

    /**
     * Starts empty and is replaced as a whole by setCustomActionListener, which can set it to
     * null.
     */
    public Map<String, String> customActionMaps = new HashMap<>();

    /**
     * System property: the base URL of the H5 pages instead of https://h5.aisee.qq.com (unset: that
     * host).
     */
    public static final String H5_PROPERTY = "aisee.h5.url";

    /**
     * Example: with the property unset, h5Url("/submit") yields the default host followed by
     * /submit. The path is appended with no separator added.
     */
    public static String h5Url(String path) {
        return System.getProperty(H5_PROPERTY, "https://h5.aisee.qq.com") + path;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Does nothing but log before init. The listener object is created only once and reused until
     * unregisterShakeListener clears it. Failures in sensor lookup or registration are printed and
     * swallowed.
     */
    private void registerShakeListener(Context context) {
        if (!initialized) {
            MobileLogger.infoTag("AiSee", "AISee has not been initialized when trying to registerShakeListener.");
            return;
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (shakeListener == null) {
            shakeListener = new ShakeListener() {

                @Override
                public void shake() {
                    super.shake();
                    if (isShakeEnabled(AiSee.this)) {
                        return;
                    }
                    if (null == Foreground.get()) {
                        return;
                    }
                    // A shake acts only while an activity is in the foreground and the persisted
                    // shake state is on. It then vibrates for 500 ms, notifies the
                    // OnShakeListener, opens the feedback dialog and sends the shake-out local
                    // broadcast.
                    if (Foreground.get().isForeground() && getShakeState()) {
                        vibrate(getContext(), 500);
                        if (null != getOnShakeListener(AiSee.this)) {
                            getOnShakeListener(AiSee.this).onShakeFinished();
                        }
                        showFeedbackDialog();

                        Intent broadcastIntent = new Intent("com.tencent.aisee.wty.shake.out");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
                    }
                }
            };
        }
        try {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(shakeListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(Context ctx, long milliseconds) {
        doVibrate(ctx, milliseconds);
    }

    private AiSeeConfig getConfig() {
        return config;
    }

    public static boolean isShakeEnabled(AiSee aiSee) {
        return aiSee.shakeEnabled;
    }

    public static OnShakeListener getOnShakeListener(AiSee aiSee) {
        return aiSee.onShakeListener;
    }


    private void setConfig(AiSeeConfig config) {
        this.config = config;
    }


    /**
     * Clears shakeListener after unregistering so that a later registerShakeListener builds a new
     * one. Does nothing if the sensor manager or the listener is missing.
     */
    private void unregisterShakeListener() {
        if (sensorManager != null && shakeListener != null) {
            MobileLogger.warnTag("AiSee", "unregisterShakeListeners");
            sensorManager.unregisterListener(shakeListener);
            shakeListener = null;
        }
    }


    /**
     * Needs the VIBRATE permission; without it the method only logs an error.
     */
    public static void doVibrate(Context ctx, long milliseconds) {
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (StoragePermissions.hasPermission(ctx, "android.permission.VIBRATE")) {
            vibrator.vibrate(milliseconds);
        } else {
            MobileLogger.error("Missing android.permission.VIBRATE permission.");
        }
    }

    public void registerOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void unRegisterOnShakeListener() {
        this.onShakeListener = null;
    }


    public void registerScreenShotListener(ScreenShotListener listener) {
        if (null == screenShotListeners) {
            screenShotListeners = new ArrayList<>();
        }
        // Duplicates are detected with contains, so registering the same listener twice leaves a
        // single entry.
        if (!screenShotListeners.contains(listener)) {
            this.screenShotListeners.add(listener);
        }
    }

    /**
     * Returns the most recently registered listener still in the list, or null when the list is
     * absent or empty.
     */
    public ScreenShotListener getScreenShotListener() {
        if (null == screenShotListeners) {
            return null;
        }
        int size = screenShotListeners.size();
        if (size > 0) {
            return screenShotListeners.get(size - 1);
        }
        return null;
    }

    public void registerSendFeedbackListener(SendFeedbackListener listener) {
        this.sendFeedbackListener = listener;
    }

    public SendFeedbackListener getSendFeedbackListener() {
        return sendFeedbackListener;
    }

    public void unRegisterScreenShotListener() {
        if (null == screenShotListeners) {
            return;
        }
        int size = screenShotListeners.size();
        if (size > 0) {
            screenShotListeners.remove(size - 1);
        }
    }

    /**
     * Removes the given listener wherever it sits in the list; a null listener is ignored.
     */
    public void unRegisterScreenShotListener(ScreenShotListener listener) {
        if (null != screenShotListeners && null != listener && screenShotListeners.size() > 0) {
            screenShotListeners.remove(listener);
        }
    }

    /**
     * Reads the persisted shake flag through FeedbackPrefs with appContext, which is null before
     * init.
     */
    public static boolean getShakeState() {
        return FeedbackPrefs.getShakeState(appContext);
    }

    public void invokeScreenShot() {
        if (null != appContext) {
            Intent intent = new Intent(appContext, ScreenShotActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    public void registerSendLogActionListener(SendLogActionListener listener) {
        this.sendLogActionListener = listener;
    }

    public void unRegisterSendFeedbackListener() {
        this.sendFeedbackListener = null;
    }

    public SendLogActionListener getSendLogActionListener() {
        return sendLogActionListener;
    }

    public ShakeListener getShakeListener() {
        return shakeListener;
    }

    /**
     * Returns the value stored by setMode or by init from config.getMode();
     * jumpToFeedbackFaqActivity passes it on as the mode extra.
     */
    public static int getMode() {

        return AiseConfig.getInstance().getConnectTimeout();
    }

    /**
     * Reads the app id from the AiSeeConfig set during a successful init. Before that, the
     * singleton's config is null and this call throws a NullPointerException.
     */
    public static String getAppId() {

        return AiSee.getInstance().getConfig().getAppId();
    }

    public static boolean getWtyRecurrentProblem() {
        return AiseConfig.getInstance().isTestMode();
    }


    /**
     * Ignored with a log message before init. Otherwise the value is stored through
     * AiseConfig.setAppId, the same field init fills from config.getUserId().
     */
    public static void setUserId(String userId) {
        if (!initialized) {
            MobileLogger.infoTag("AiSee", "AISee has not been initialized when trying to setUserId.");
            return;
        }
        AiseConfig.getInstance().setAppId(userId);
    }

    /**
     * Stored through setDeviceId, which init also fills from its appId argument; unlike setUserId,
     * this does not check initialization.
     */
    public static void setAppId(String appId) {
        AiseConfig.getInstance().setDeviceId(appId);
    }

    /**
     * Stored, and read back by getPublicKey, through AiseConfig's user-agent field, which init
     * fills from config.getPublicKey().
     */
    public static void setPublicKey(String publicKey) {
        AiseConfig.getInstance().setUserAgent(publicKey);
    }

    public static String getPublicKey() {
        return AiseConfig.getInstance().getUserAgent();
    }

    /**
     * Backed by AiseConfig's test-mode flag, which getWtyRecurrentProblem reads.
     */
    public static void setWtyRecurrentProblem(boolean isRecurrentProblem) {
        AiseConfig.getInstance().setTestMode(isRecurrentProblem);
    }

    /**
     * Persisted through FeedbackPrefs with appContext, so it depends on init having set a context.
     */
    public static void setInternalFeedback(boolean internalFeedback) {
        FeedbackPrefs.setInternalFeedback(appContext, internalFeedback);
    }

    public static boolean getInternalFeedback() {
        return FeedbackPrefs.getInternalFeedback(appContext);
    }

    public static void setMode(int mode) {
        AiseConfig.getInstance().setConnectTimeout(mode);
    }






    /**
     * Both sendFeedback entry points check this flag first and return with a warning when it is
     * false.
     */
    public static void setEnable(boolean isEnable) {
        AiseConfig.getInstance().setSslEnabled(isEnable);
    }

    public static boolean isEnable() {
        return AiseConfig.getInstance().isSslEnabled();
    }







    public static void showFeedbackDialog() {
        if (appContext == null) {
            MobileLogger.infoTag("AiSee", "AISEE has not been initialized");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from appContext, which need not be an
        // activity.
        Intent intent = new Intent(appContext, FeedbackDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * 提交反馈，只回调提交结果，不带截图功能
     *
     * @param listener SendFeedbackListener
     */
    public void sendFeedback(Context context, SendFeedbackListener listener) {
        if (!isEnable()) {
            MobileLogger.warnTag("AiSee", "Aisee is disable, you can invoke Aisee.setEnable(true); to open");
            return;
        }

        // The given listener replaces any earlier one before the FAQ page opens.
        registerSendFeedbackListener(listener);

        jumpToFeedbackFaqActivity(context);
    }

    /**
     * 带截图
     *
     * @param listener SendFeedbackListener
     */
    public void sendFeedbackWithScreenShot(Context context, SendFeedbackListener listener, String screenShotPath) {
        if (!isEnable()) {
            MobileLogger.warnTag("AiSee", "Aisee is disable, you can invoke Aisee.setEnable(true); to open");
            return;
        }

        registerSendFeedbackListener(listener);

        // Routes to SendFeedbackActivity, carrying the screenshot path.
        enterFeedbackActivity(context, screenShotPath);
    }

    /**
     * Opens FeedbackActivity on the submit page with the caller's mode. A missing manifest entry
     * surfaces as IllegalArgumentException rather than ActivityNotFoundException.
     */
    public static void enterFeedbackActivity(Context context, int mode) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", mode);
            intent.putExtra("url", h5Url("/submit"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Please register FeedbackActivity on AndroidManifest.xml");
        }
    }

    public static void enterFeedbackActivity(Context context, String screenShotPath) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            // An ActivityNotFoundException from the launcher below is turned into an
            // IllegalArgumentException here.
            enterSendFeedbackActivity(context, screenShotPath);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Please register SendFeedbackActivity on AndroidManifest.xml");
        }
    }

    /**
     * Passes an empty screenshot path.
     */
    public static void enterSendFeedbackActivity(Context context) {
        enterSendFeedbackActivity(context, "");
    }

    public static void enterSendFeedbackActivity(Context context, String screenShotPath) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        // Unlike the other launchers, this one sets no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, SendFeedbackActivity.class);
        intent.putExtra("screenShotPath", screenShotPath);
        context.startActivity(intent);
    }

    /**
     * The path is kept in AiseConfig's token field.
     */
    public void setLogFilePath(String filePath) {
        AiseConfig.getInstance().setToken(filePath);
    }

    /**
     * Replaces the parameter map and the listener together; a null map makes getCustomActionMaps
     * return null.
     */
    public void setCustomActionListener(Map<String, String> params, CustomActionListener listener) {
        this.customActionMaps = params;
        this.customActionListener = listener;
    }

    public CustomActionListener getCustomActionListener() {
        return this.customActionListener;
    }

    public Map<String, String> getCustomActionMaps() {
        return this.customActionMaps;
    }

    /**
     * Opens FeedbackActivity on the index page with the mode from getMode, wrapping a missing
     * manifest entry as IllegalArgumentException.
     */
    public static void jumpToFeedbackFaqActivity(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            Intent intent = new Intent(context, FeedbackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", getMode());
            intent.putExtra("url", h5Url("/index"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Please register FeedbackActivity on AndroidManifest.xml");
        }
    }

    /**
     * 跳转到查看日志界面
     */
    public static void jumpToLogActivity(Context context, String logPath) {
        // Unlike the other launchers, this one has no null-context check.
        Intent intent = new Intent(context, ViewLogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LogFilePath", logPath);
        context.startActivity(intent);
    }

    /**
     * Same as jumpToLogActivity, with an added fid extra.
     */
    public static void jumpToLogActivityWithFid(Context context, String logPath, String fid) {
        Intent intent = new Intent(context, ViewLogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LogFilePath", logPath);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    public static void jumpToUserFeedbackListActivity(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Do not input null context");
        }
        try {
            Intent feedbackListIntent = new Intent(context, WebViewBrowser.class);
            feedbackListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The page URL is passed through Utils.buildUrl with the context before it is handed
            // to WebViewBrowser.
            String url = Utils.buildUrl(context, h5Url("/user-feedbacks"));
            feedbackListIntent.putExtra("url", url);
            context.startActivity(feedbackListIntent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Please register WebViewBrowser on AndroidManifest.xml");
        }
    }

    public void setShake(boolean isShake) {
        this.shakeEnabled = isShake;
    }

    /**
     * Synchronized, so only one caller can get past the initialized check and run the setup below.
     */
    public static synchronized void init(Context context, String appId, boolean debug, AiSeeConfig config) {
        MobileLogger.setTag("AiSee");
        if (initialized) {
            MobileLogger.errorTag("AiSee", "Initial Multi-times, ignore this.");
            return;
        }

        initialized = true;

        appContext = context;
        // A null context, an empty appId or a null config each end init here with only a log line.
        // initialized stays true and nothing further is set up.
        if (appContext == null) {
            MobileLogger.infoTag("AiSee", "Context of init() is null, check it.");
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            MobileLogger.infoTag("AiSee", "Init arg appId should not be empty!");
            return;
        }

        if (config == null) {
            MobileLogger.infoTag("AiSee", "Config should not be null.");
            return;
        }
        getInstance().setConfig(config);
        AiseConfig mAiseConfig = AiseConfig.getInstance();
        mAiseConfig.setDeviceId(appId);
        mAiseConfig.setDebug(debug);
        mAiseConfig.setAppVersion(config.getAppVersion());
        mAiseConfig.setBuildNo(config.getBuildNo());


        // Fields are copied under differing names: platform id goes to setTimeoutSeconds, user id
        // to setAppId, public key to setUserAgent and mode to setConnectTimeout. The getters in
        // this class read these same AiseConfig fields.
        mAiseConfig.setTimeoutSeconds(config.getPlatformId());
        mAiseConfig.setAppId(config.getUserId());


        mAiseConfig.setUserAgent(config.getPublicKey());
        mAiseConfig.setConnectTimeout(config.getMode());

        mAiseConfig.setContext(context);

        mAiseConfig.setServiceId(config.getServiceId());
        // Log-enabled is first copied from isCanInvokeShake. The block below sets it again and
        // rewrites the persisted shake state when the config allows shake and the stored state is
        // already on.
        mAiseConfig.setLogEnabled(config.isCanInvokeShake());
        mAiseConfig.setExtraParams(config.getProperties());

        mAiseConfig.setMultiLevelMenu(config.getMultiLevelMenu());


        if (config.isCanInvokeShake() && FeedbackPrefs.getShakeState(appContext)) {
            FeedbackPrefs.setShakeState(appContext, true);
            mAiseConfig.setLogEnabled(true);
        }

        // The listener is registered whatever the shake settings are; each shake checks the
        // persisted state when it happens.
        getInstance().registerShakeListener(context);

        // Foreground tracking and the command receiver are set up only when the context is an
        // Application.
        if (appContext instanceof Application) {
            Foreground.init((Application) appContext);
            // 注册后台命令接收器
            broadCastReceiver = new CmdReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.aisee.cmd.in");
            filter.addAction("com.tencent.aisee.wty.rp.fd.in");
            filter.addAction("com.tencent.aisee.wty.fb.rtx.in");
            LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver, filter);
        }

        // Feedback cached on disk under cache_feedback.txt is read back and handed to the uploader
        // on each init that gets this far.
        FeedbackRequestBody requestBody = (FeedbackRequestBody) FileObjectStore.readObject(appContext, "cache_feedback.txt");
        FeedbackUploader.uploadCacheFeedback(appContext, requestBody);

        // 保存aisee-sdk version
        SharedPreferences sp = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("657f7905b2", "1.6.1.1");
        editor.commit();
    }

    /**
     * 设置自定义属性
     *
     * @param key:   自定义属性名称
     * @param value: 自定义属性内容
     */
    public static void setProperty(String key, String value) {
        String message = null;
        // Before init, or with an empty key, only a log line is written. Otherwise the pair goes
        // into AiseConfig's extra-params map, which init took from config.getProperties(). An
        // existing key is overwritten, and the pair is dropped if the map is null.
        if (!initialized) {
            message = "AISee has not been initialized when trying to set property.";
        } else if (TextUtils.isEmpty(key)) {
            message = "Property key can not be null.";
        } else {
            MobileLogger.warnTag("AiSee", String.format("Set Key=%s Value=%s", key, value));
            final Map<String, String> extraParams = AiseConfig.getInstance().getExtraParams();
            if (extraParams != null) {
                extraParams.put(key, value);
            }
        }
        if (message != null) {
            MobileLogger.infoTag("AiSee", message);
        }
    }

    public static void setShakeState(boolean shakeState) {

        if (!initialized) {
            MobileLogger.infoTag("AiSee", "AISee has not been initialized when trying to set ShakeState.");
            return;
        }
        MobileLogger.warnTag("AiSee", "Switch shake state to " + shakeState);

        // The AiseConfig flag and the persisted state change before the listener is registered or
        // removed, so the shake callback reads the new state.
        AiseConfig.getInstance().setLogEnabled(shakeState);
        FeedbackPrefs.setShakeState(appContext, shakeState);
        if (shakeState) {
            AiSee.getInstance().registerShakeListener(appContext);
        } else {
            AiSee.getInstance().unregisterShakeListener();
        }
    }

    /**
     * Only logs if the file is missing. Otherwise ApiClient uploads the file tagged with fid, and
     * the outcome is only logged; nothing is returned to the caller.
     */
    public static void uploadAttach(Context context, String filePath, String fid) {
        final File uploadFile = new File(filePath);
        if (!uploadFile.exists()) {
            MobileLogger.infoTag("AiSee", "File not exists, please check the path");
            return;
        }

        ApiClient.getInstance().uploadFileWithTag(uploadFile, new UploadProgressObserver<ResponseBody>() {

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onResult(ResponseBody v) {
                try {
                    MobileLogger.warn("upLoadFile success");
                    if (v != null) {
                        // ResponseBody.string() reads the whole body and can throw IOException,
                        // which is printed below.
                        String body = v.string();
                        MobileLogger.debug(body);
                        ResponseParser.isSuccess(body);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable err) {
                MobileLogger.infoTag("AiSee", "upLoadFile fail" + err.getMessage());

            }
        }, fid);
    }


    /**
     * The unsynchronized first read keeps later calls lock-free, and the second check inside the
     * lock stops two threads from both constructing an instance.
     */
    public static AiSee getInstance() {
        if (instance == null) {
            synchronized (AiSee.class) {
                if (instance == null) {
                    instance = new AiSee();
                }
            }
        }
        return instance;
    }

    /**
     * Null until init reaches the Application branch.
     */
    public static CmdReceiver getBroadCastReceiver() {
        return broadCastReceiver;
    }

}
