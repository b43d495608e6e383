// Stand-in for the push SDK's settings (no push server and no phone maker's push channel here): the
// settings are kept in memory; with no maker's channel there is no vendor token.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static volatile boolean debug;
    public static volatile boolean otherPush;
    public static volatile String miPushAppId;
    public static volatile String miPushAppKey;

    public static void enableDebug(Context context, boolean on) {
        debug = on;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void enableOtherPush(Context context, boolean on) {
        otherPush = on;
    }

    public static String getOtherPushToken(Context context) {
        return null;
    }
}
