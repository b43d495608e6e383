package net.fendalix.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import app.config3.ReportSettings;
import app.shell.net.NetworkUtil;
import net.fendalix.ReportEnvironment;
import net.fendalix.internal.network.NetworkStateListener;

/**
 * The report module's shared state: its environment, log level, the thread events are sent on
 * and the report server's address (the setting URL_PROPERTY; unset, nothing is sent).
 */
public class ParseUtils {

    public static final String URL_PROPERTY = "fendalix.report.url";

    public static volatile String serverUrl = null;
    public static volatile int level = 0;
    public static volatile ReportEnvironment env = null;
    public static Handler handler = null;
    public static NetworkStateListener networkListener = null;

    /** Each call takes the new level, environment and address; the thread and listener are made once. */
    public static synchronized void init(int level, NetworkStateListener listener, ReportEnvironment env) {
        ParseUtils.level = level;
        ParseUtils.env = env;
        serverUrl = System.getProperty(URL_PROPERTY);
        if (handler == null) {
            HandlerThread thread = new HandlerThread("report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        if (networkListener == null) {
            networkListener = listener;
            NetworkUtil.addListener(listener);
        }
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void setLevel(int level) {
        ParseUtils.level = level;
    }

    public static Context getContext() {
        ReportEnvironment current = env;
        return current == null ? null : current.getContext();
    }

    /** The device's id the reports carry as their GUID (ANDROID_ID; "" when it can't be read). */
    public static String getCommandPrefix() {
        Context context = getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The number in str kept within min..max as ReportSettings keeps its values; fallback when it is none. */
    public static int parseInt(String str, int min, int max, int fallback) {
        try {
            return ReportSettings.clampOrDefault(Integer.parseInt(str.trim()), min, max, fallback);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
