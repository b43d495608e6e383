/*
 * Reads device build properties through getters that catch any Throwable. collect copies the
 * brand, the model and a combined description into static fields for later reads. getPushId
 * separately maps a brand name to a numeric push id.
 */
package device.info;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    public static String brand = "";
    public static String model = "";
    /**
     * Holds the full description from getDeviceDescription, not the bare SDK level, once collect
     * has run.
     */
    public static String sdkVersion = "";

    public static String getBrand() {
        try {
            return Build.BRAND;
        } catch (Throwable th) {
            // Unlike the other getters, a failure here yields null rather than the string "null",
            // so brand can become null after collect.
            return null;
        }
    }

    /**
     * The IM offline-push business id of the phone maker's push channel for this brand, 0 when the
     * brand has none. The ids are placeholders for the ones the IM console issues.
     */
    public static long getPushId(String brand) {
        // Lower-casing with Locale.ROOT makes "Xiaomi" match "xiaomi" and return 1; a null brand
        // becomes empty and falls through to the default 0.
        String name = brand == null ? "" : brand.toLowerCase(java.util.Locale.ROOT);
        switch (name) {
            case "xiaomi":
            case "redmi":
                return 1;
            case "huawei":
            case "honor":
                return 2;
            case "oppo":
                return 3;
            case "vivo":
                return 4;
            case "meizu":
                return 5;
            default:
                return 0;
        }
    }

    public static String getDeviceDescription() {
        return new StringBuffer().append(getModel()).append(";Android ").append(getReleaseVersion()).append(",level ").append(getSdkVersion()).toString();
    }

    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Throwable th) {
            return "null";
        }
    }

    public static String getReleaseVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable th) {
            return "null";
        }
    }

    public static String getSdkVersion() {
        try {
            return Build.VERSION.SDK;
        } catch (Throwable th) {
            return "null";
        }
    }

    public static void collect(Context context) {
        sdkVersion = getDeviceDescription();
        context.getPackageName();
        brand = getBrand();
        model = getModel();
    }
}
