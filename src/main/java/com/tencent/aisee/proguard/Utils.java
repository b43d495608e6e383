/*
 * Collects helpers for pixel conversion, display formatting of frequencies and byte counts,
 * network classification and the signed request addresses of the service. buildCommonParams
 * gathers app and device values into a query string. buildUrl and buildUrlWithParams encrypt that
 * string with RsaEncryptor and append it, together with AiseConfig values, to a base address.
 */
package com.tencent.aisee.proguard;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.tencent.aisee.global.AiseConfig;

import app.shell.net.NetworkUtil;

import java.text.DecimalFormat;
import java.util.List;

public class Utils {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28, whereas dpToPx returns the unrounded 27.5.
     */
    public static int dpToPxRounded(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 格式化频率
     */
    public static String formatFrequency(long kh) {
        float frequency = kh;
        String unit = "KHz";
        // Input is in kilohertz and each step divides by 1000; 1500 gives 1.5MHz and 2400000 gives
        // 2.4GHz, while values below 1000 stay in KHz. The output always has one decimal digit.
        if (kh >= 1000) {
            frequency = kh / 1000f;
            unit = "MHz";
            if (frequency >= 1000) {
                frequency = frequency / 1000;
                unit = "GHz";
            }
            if (frequency >= 1000) {
                frequency = frequency / 1000;
                unit = "THz";
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return decimalFormat.format(frequency) + unit;
    }

    public static String formatBytes(long byteCount) {
        float count = byteCount;
        String unit = "B";
        // Uses powers of 1000 and stops at GB; 1234567 gives 1.2MB, 999 gives 999.0B, and anything
        // from 1000GB upward stays in GB.
        if (count >= 1000) {
            count = byteCount / 1000f;
            unit = "KB";
        }
        if (count >= 1000) {
            count = count / 1000;
            unit = "MB";
        }
        if (count >= 1000) {
            count = count / 1000;
            unit = "GB";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return decimalFormat.format(count) + unit;
    }


    public static String buildCommonParams(Context context) {
        String userid = AiseConfig.getInstance().getAppId();
        String version = AiseConfig.getInstance().getAppVersion();
        String imei = DeviceUtil.getDeviceIdentifier(context);
        int net = Utils.getNetworkType(context);
        String brand = Build.BRAND;
        String hardware = Build.MODEL;
        // Strips whitespace and asterisks from the model name, so a model such as Pixel 7 is sent
        // as Pixel7.
        hardware = hardware.replaceAll("[\\s*\t\n\r]", "");
        String os = Build.VERSION.RELEASE;
        // Root status is sent as 1 when rooted and 2 otherwise; guid repeats the app id.
        int rootInt = DeviceUtil.isRooted() ? 1 : 2;
        String guid = userid;
        int buildNo = AiseConfig.getInstance().getBuildNo();
        // Values are inserted without escaping; the whole string is encrypted and URL-encoded
        // afterwards by the URL builders.
        String params = String.format("userid=%s&hardware=%s&os=%s&version=%s&imei=%s&brand=%s&net=%s&root=%s&guid=%s&buildNo=%s",
                userid,
                hardware,
                os,
                version,
                imei,
                brand,
                net,
                rootInt,
                guid, buildNo);
        return params;
    }

    /**
     * 网络类型
     * 1wifi  2：mobile 3：3g 4：4g 0：未知类型
     */
    public static int getNetworkType(Context context) {
        // Codes come from the name reported by NetworkUtil, uppercased: WIFI gives 1, 2G gives 2,
        // 3G gives 3, 4G gives 4 and any other name gives 0.
        String netWorkType = NetworkUtil.getNetworkType().getName().toUpperCase();
        int networkType = 0;
        switch (netWorkType) {
            case "2G":
                networkType = 2;
                break;
            case "3G":
                networkType = 3;
                break;
            case "4G":
                networkType = 4;
                break;
            case "WIFI":
                networkType = 1;
                break;
            default:
                break;
        }
        return networkType;
    }

    public static String buildUrl(Context context, String url) {
        String params = Utils.buildCommonParams(context);
        String data = RsaEncryptor.encryptParam(params, AiseConfig.getInstance().getUserAgent());

        // A null from the encryption makes the whole address null, so callers must check the
        // result.
        if (data == null) {
            return null;
        }
        // The query slots are filled in order: appId from getDeviceId, pid from getTimeoutSeconds,
        // mode from getConnectTimeout, serviceId from getServiceId and data from the URL-encoded
        // cipher text.
        String cmUrl = String.format(
                "%s?appId=%s&pid=%s&mode=%s&serviceId=%s&data=%s", url, AiseConfig.getInstance().getDeviceId(),
                AiseConfig.getInstance().getTimeoutSeconds(), AiseConfig.getInstance().getConnectTimeout(),
                AiseConfig.getInstance().getServiceId(), Uri.encode(data));
        return cmUrl;
    }

    public static String buildUrlWithParams(Context context,
                                            String url, String params) {
        String data = RsaEncryptor.encryptParam(buildCommonParams(context), AiseConfig.getInstance().getUserAgent());
        if (data == null) {
            return null;
        }
        // The caller's params go after data verbatim and without encoding, so they must already be
        // a valid query fragment such as debugId=1&sdkAction=0.
        String cmUrl = String
                .format("%s?appId=%s&pid=%s&mode=%s&serviceId=%s&data=%s&%s",
                        url, AiseConfig.getInstance().getDeviceId(), AiseConfig.getInstance().getTimeoutSeconds(),
                        AiseConfig.getInstance().getConnectTimeout(), AiseConfig.getInstance().getServiceId(), Uri.encode(data),
                        params);
        return cmUrl;
    }

    public static <V> boolean isListEmpty(List<V> categoryList) {
        return categoryList == null || categoryList.size() == 0;
    }
}
