package com.tencent.aisee.proguard;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

/** The device facts the API's common parameters carry. */
public class DeviceUtil {

    /** ANDROID_ID, or "" when the device gives none. */
    public static String getDeviceIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** True when an su binary is in one of the usual places. */
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
