package evvanix.util;

import android.content.Context;

import com.tencent.base.util.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import device.info.DeviceInfo;

/**
 * The time, and what the log SDK records of the app, its process and the device.
 */
public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    public static String getVersionName(Context context) {
        return context == null ? null : AppConfig.getVersionName(context);
    }

    public static String getCurrentProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    public static List<String> getDeviceInfoLines(Context context) {
        List<String> lines = new ArrayList<>();
        lines.add("package=" + getPackageName(context));
        lines.add("version=" + getVersionName(context));
        lines.add("brand=" + DeviceInfo.getBrand());
        lines.add("model=" + DeviceInfo.getModel());
        lines.add("android=" + DeviceInfo.getReleaseVersion());
        lines.add("sdk=" + DeviceInfo.getSdkVersion());
        return lines;
    }
}
