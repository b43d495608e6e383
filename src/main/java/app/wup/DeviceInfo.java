/*
 * Builds a device description for a shared singleton as a string of key=value pairs joined by
 * ampersands. A full rebuild gathers device id, model, OS, network type, screen state, display
 * size, package, ROM and hardware figures into cachedInfo. Every call then appends
 * buildCommonInfo, which adds extras saved in preferences, extras held in memory and the
 * foreground state. Network changes trigger a rebuild through the listener registered in the
 * constructor, and callers can reuse the cache by passing false.
 */
package app.wup;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.base.Global;

import app.device.DeviceStateListener;
import app.device.NetInfo;
import app.shell.net.NetworkUtil;
import app.device.ScreenState;
import app.util.StringUtil;
import app.logging.Logger2;
import app.monitor.AppStateMonitor;
import app.shell.SystemProps;
import app.wns.command.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo implements DeviceStateListener {
    public String cachedInfo = null;
    public String deviceId = null;
    /**
     * Guarded by its own lock rather than the instance, so putExtraInfo does not wait on a rebuild
     * in getDeviceInfos.
     */
    public Map<String, String> extraInfos = new HashMap();
    public static DeviceInfo instance = new DeviceInfo();
    /**
     * Every construction registers with NetworkUtil, and that includes the eager static instance
     * created when the class loads.
     */
    public DeviceInfo() {
        NetworkUtil.addListener(this);
    }

    @Override
    public void onNetworkChanged(NetInfo lastInfo, NetInfo newInfo) {
        getDeviceInfos(true);
    }

    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * If refresh is false and a cache exists, or if there is no context, only the common tail is
     * rebuilt. Otherwise the device part is recomputed and stored before the tail is appended.
     */
    public synchronized String getDeviceInfos(boolean refresh) {
        String networkType;
        int screenOn;
        if (!refresh) {
            if (!TextUtils.isEmpty(this.cachedInfo)) {
                return this.cachedInfo + buildCommonInfo() + "&";
            }
        }
        Context context = Global.getContext();
        if (context == null) {
            return this.cachedInfo + buildCommonInfo() + "&";
        }
        WindowManager wm = (WindowManager) context.getSystemService("window");

        TelephonyManager tm = (TelephonyManager) Global.getContext().getSystemService("phone");
        DisplayMetrics metrics = new DisplayMetrics();
        if (!(wm == null || wm.getDefaultDisplay() == null)) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        StringBuilder sb = new StringBuilder();
        try {
            String deviceId;
            // The device id comes from the stored field first. Next comes the host's extra params,
            // whose value is stored so later rebuilds skip the lookup. Last comes the telephony
            // service, whose value is not stored. An exception anywhere here, such as from the
            // telephony call, yields i=N/A.
            if (!TextUtils.isEmpty(this.deviceId)) {
                sb.append("i=");
                sb.append(this.deviceId);
            } else {
                Map<String, String> params = Global.getHostInterface().getExtraParams();
                if (params == null || params.isEmpty() || !params.containsKey("KEY_WNS_BUSI_DEVICE_ID")) {
                    deviceId = null;
                } else {
                    deviceId = params.get("KEY_WNS_BUSI_DEVICE_ID");
                }
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = tm.getDeviceId();
                } else {
                    this.deviceId = deviceId;
                }
                if (TextUtils.isEmpty(deviceId)) {
                    sb.append("i=");
                    sb.append("N/A");
                } else {
                    sb.append("i=");
                    sb.append(deviceId);
                }
            }
            sb.append('&');
        } catch (Exception e) {
            sb.append("i=");
            sb.append("N/A");
            sb.append('&');
        }
        sb.append("m=").append(Build.MODEL).append('&').append("o=").append(Build.VERSION.RELEASE).append('&').append("a=").append(Build.VERSION.SDK_INT).append('&');
        NetInfo netInfo = NetworkUtil.getCurrentNetInfo();
        // Any type not listed below, including no connection, is reported as wan.
        switch (netInfo.getNetworkType()) {
            case WIFI:
                networkType = "wifi";
                break;
            case MOBILE_2G:
                networkType = "2g";
                break;
            case MOBILE_3G:
                networkType = "3g";
                break;
            case MOBILE_4G:
                networkType = "4g";
                break;
            case ETHERNET:
                networkType = "ethernet";
                break;
            default:
                networkType = "wan";
                break;
        }
        sb.append("n=").append(networkType).append('&').append("sc=");
        if (ScreenState.isScreenOn()) {
            screenOn = 1;
        } else {
            screenOn = 0;
        }
        sb.append(screenOn).append('&').append("sd=").append("0").append('&');
        // Display size stays 0*0 when no display was available, because metrics is only filled in
        // above when the window manager has one.
        sb.append("p=").append(metrics.widthPixels).append('*').append(metrics.heightPixels).append('&').append("f=").append(Build.MANUFACTURER).append("&").append("d=").append(metrics.density).append("&").append("pid=").append(Global.getContext().getPackageName()).append("&").append("aid=").append(getAndroidId()).append("&").append("rom=").append(getRomInfo()).append("&").append("cc=").append(PerformanceUtil.getCpuCount()).append("&").append("cf=").append(PerformanceUtil.getMaxCpuFreq()).append("&").append("mm=").append(PerformanceUtil.getTotalMemory()).append("&");
        this.cachedInfo = sb.toString();
        String result = this.cachedInfo + buildCommonInfo() + "&";
        Logger2.log(4, "DeviceInfos", "device=" + result, null);
        return result;
    }

    public void saveExtraInfos(String deviceInfos) {
        // Replaces the stored extras as a whole and writes them synchronously with commit.
        // buildExtraInfos reads them back on every call.
        PrefsHelper.putString("extra_deviceinfos", deviceInfos).commit();
    }

    public void putExtraInfo(String key, String value) {
        synchronized (this.extraInfos) {
            this.extraInfos.put(key, value);
        }
    }

    /**
     * Example: saved extras x=1 and an in-memory entry k=v give x=1&k=v&. With nothing saved, only
     * the in-memory entries appear.
     */
    public final String buildExtraInfos() {
        String exts = PrefsHelper.getString("extra_deviceinfos", "");
        if (!TextUtils.isEmpty(exts)) {
            exts = exts + "&";
        }
        synchronized (this.extraInfos) {
            for (Map.Entry<String, String> entry : this.extraInfos.entrySet()) {
                exts = exts + entry.getKey() + "=" + entry.getValue() + "&";
            }
        }
        return exts;
    }

    public final String buildCommonInfo() {
        String exts = buildExtraInfos();
        // appState is 0 in the foreground and 1 otherwise.
        return exts + "&appState=" + (AppStateMonitor.isForeground() ? 0 : 1);
    }

    public String getAndroidId() {
        try {
            // Any failure, including a missing context, gives an empty string instead of an
            // exception.
            return Settings.System.getString(Global.getContext().getContentResolver(), "android_id");
        } catch (Throwable th) {
            return "";
        }
    }

    public final String getRomInfo() {
        return parseRomVersion(SystemProps.get("ro.build.description", "", 1500L));
    }

    /**
     * Takes the second and third whitespace-separated tokens, e.g. "a b c d" gives "b,c". Empty
     * input or fewer than three tokens gives an empty string.
     */
    public final String parseRomVersion(String buildInfo) {
        if (!StringUtil.isEmpty(buildInfo)) {
            String[] buildInfoParts = buildInfo.split("\\s+");
            if (buildInfoParts.length > 2) {
                return buildInfoParts[1] + "," + buildInfoParts[2];
            }
        }
        return "";
    }

    public static synchronized DeviceInfo getInstance() {
        return instance;
    }
}
