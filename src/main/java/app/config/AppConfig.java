/*
 * Supplies app-wide settings through static methods. Most of them return fixed values. The
 * channel, version code and version name are looked up on first use and cached in public static
 * fields. The test-environment flag is kept in Storage, so it survives beyond the process.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.log.LogUtil;
import app.storage.Storage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

    /**
     * Stays empty until getChannel finds a value. A null or empty value makes the next getChannel
     * call search again.
     */
    public static String channelId = "";

    public static int versionCode;

    public static String versionName;

    public static String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channelId)) {
            // This call is the first source. A non-empty result is returned at once, and the asset
            // file is not read.
            channelId = d.j.a.b.a_2.b(context);
            LogUtil.debug("AppConfig", "ChannelReaderUtil " + channelId);
            if (!TextUtils.isEmpty(channelId)) {
                return channelId;
            }
            // The fallback reads the CHANNEL key from the channel.ini asset as a properties file.
            // If the key is absent, channelId becomes null, so a later call searches again.
            Properties p = new Properties();
            InputStream in = null;
            try {
                in = context.getAssets().open("channel.ini");
                p.load(in);
                channelId = p.getProperty("CHANNEL");
                LogUtil.debug("AppConfig", "get channel id " + channelId);
                in.close();
            } catch (IOException e) {
                LogUtil.warn("AppConfig", "get channel fail ", e);
            }
        }
        return channelId;
    }

    public static int getSdkVersion() {
        return 1065282;
    }

    public static int getVersionCode(Context context) {
        // Zero, the field's default, means the value has not been read yet. A failed lookup leaves
        // it at zero, so the next call tries again.
        if (versionCode <= 0) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn("AppConfig", "get versionCode fail ", e);
            }
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Unlike getVersionCode, a failure stores "unknown". That value is then cached and
        // returned on every later call without another lookup.
        if (versionName == null) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context
                        .getPackageName(),
                        0);
                versionName = pInfo.versionName;
            } catch (Exception e) {
                versionName = "unknown";
            }
        }
        return versionName;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getWxAppId() {
        return "YOUR_WX_APP_ID";
    }

    public static int getInternalVersion() {
        return 1000354;
    }

    public static int getBuildCode() {
        return 1111076997;
    }

    public static void setTestEnv(boolean test) {
        Storage.putBoolean("key_test_env", test);
    }

    /**
     * Reads the flag that setTestEnv wrote under the same key.
     */
    public static boolean isTestEnv() {
        return Storage.getBoolean("key_test_env");
    }


}
