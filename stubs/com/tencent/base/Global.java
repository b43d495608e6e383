package com.tencent.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.tencent.base.util.ProcessUtils;

import java.io.File;
import java.util.Map;

import app.wns.base.HostConfig;

/**
 * Stand-in for the base library's process-wide host: the application context that init hands
 * in, the host's callbacks, and the context calls made through it.
 */
public class Global {

    public static volatile Context context;
    public static volatile HostInterface hostInterface;
    public static volatile HostConfig hostConfig;

    public static void init(Context ctx, HostInterface host, HostConfig config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        hostInterface = host;
        hostConfig = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogcatEnable() {
        return isDebug();
    }

    public static String currentProcessName() {
        return ProcessUtils.getProcessName(context);
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static Looper getMainLooper() {
        return context.getMainLooper();
    }

    public static ComponentName startService(Intent intent) {
        return context.startService(intent);
    }

    public static boolean stopService(Intent intent) {
        return context.stopService(intent);
    }

    public static boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return context.bindService(intent, connection, flags);
    }

    public static void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }

    public static void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * The host's callbacks, as the app implements them.
     */
    public interface HostInterface {
        void setUin(String uin);

        File getLogDir();

        int getIconResId();

        Map<String, String> getExtraParams();

        StatReporter getStatReporter();

        void showAlert(String title, String message);

        void report(String key, String value);
    }

    /**
     * The host's statistics sink.
     */
    public abstract static class StatReporter {
        public abstract void report(int event, String str, long timestamp);

        public abstract void flush();
    }
}
