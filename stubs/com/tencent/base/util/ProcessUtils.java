package com.tencent.base.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import app.util.device.DeviceInfo;

/**
 * Stand-in for the base library's process helper: the name of the calling process.
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        if (context == null) {
            return null;
        }
        return DeviceInfo.getProcessNameByPid(context, Process.myPid());
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }
}
