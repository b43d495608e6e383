/*
 * Gathers device and process details: a cached IMEI, a process name read from /proc or
 * ActivityManager, formatted timestamps, and blank checks. Each lookup swallows its failures and
 * returns a fallback ("UNKNOWN", null or an empty string) instead of throwing.
 */
package app.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import net.fendalix.internal.ParseUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static String imei = "";

    public static String getImei() {

        // The cache is refreshed only while blank, and "UNKNOWN" is not blank, so once the lookup
        // fails the device is never queried again in this process.
        if (isBlankString(imei)) {
            String imeiStr = "";
            try {
                Context context = ParseUtils.getContext();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getImei exists from API 26, and older releases use getDeviceId. Any Throwable,
                // such as a SecurityException without phone permission, leaves imeiStr empty.
                if (Build.VERSION.SDK_INT >= 26) {
                    imeiStr = tm.getImei();
                } else {
                    imeiStr = tm.getDeviceId();
                }
            } catch (Throwable e) {
            }
            if (!TextUtils.isEmpty(imeiStr)) {
                imei = imeiStr;
            }

            // imei为空时的默认值
            if (TextUtils.isEmpty(imei)) {
                imei = "UNKNOWN";
            }
        }

        return imei;
    }

    public static String readCmdline(int pid) {
        String fileName = "/proc/" + pid + "/cmdline";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(fileName));
            // cmdline separates arguments with NUL bytes and ends with one, and trim removes
            // trailing characters up to U+0020, NUL included. An empty file yields null from
            // readLine, which is returned as is.
            String data = reader.readLine();
            if (!TextUtils.isEmpty(data)) {
                return data.trim();
            } else {
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Get process name by pid
     */
    public static String getProcessNameByPid(Context context, int pid) {
        Object obj = context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager am = null;
        if (obj != null) {
            try {
                // A failed cast is caught, leaving am null so the method returns null.
                am = (ActivityManager) obj;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (am == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null && processInfos.size() > 0) {
            int len = processInfos.size();
            for (int i = 0; i < len; i++) {
                ActivityManager.RunningAppProcessInfo processInfo = processInfos.get(i);
                // Returns the first entry whose pid matches, or null if none does or the list is
                // unavailable.
                if (processInfo != null && processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    public static String formatTime(long milliseconds, String type) {
        try {
            // An invalid or null pattern throws inside the try and yields an empty string. The
            // time is formatted in the default time zone and locale.
            SimpleDateFormat myIntent = new SimpleDateFormat(type);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);
            Date myDate = calendar.getTime();
            String date_str = myIntent.format(myDate);
            return date_str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * str为null或者trim后长度为零时返回true
     */
    public static boolean isBlankString(String str) {
        if (str == null) {
            return true;
        }
        // Only characters up to U+0020 are trimmed, so a string of non-breaking spaces is not
        // blank.
        return str.trim().length() == 0;
    }

    /**
     * content为空，或者长度小于等于0
     */
    public static boolean isEmptyBytes(byte[] content) {
        return content == null || content.length <= 0;
    }
}
