package app.storage2;

import android.content.Context;

import com.tencent.base.Global;

import app.config2.ConfigManager;
import app.monitor.AppStateMonitor;
import app.monitor.ProtectConfig;
import app.stat.ReportManager;

/**
 * The service's view of the app: its context and QUA (from the client it was handed), and the
 * restart-loop protection: restarts are counted within ProtectConfig's window, and the config's
 * "MaxRestartTimes" (5 by default) of them make a loop.
 */
public class AppInfo {
    public static final AppInfo instance = new AppInfo();

    public static AppInfo getInstance() {
        return instance;
    }

    public static Context getContext() {
        return Global.getContext();
    }

    public static String getQua(Context context) {
        return AppStateMonitor.getInstance().client.qua;
    }

    public long getRestartDurationThreshold() {
        return ProtectConfig.restartWindow;
    }

    public long getMaxRestartTimes() {
        return ConfigManager.getInstance().getLongValue("MaxRestartTimes", 5L);
    }

    /** Kept in this QUA's safe-mode prefs (the event's name set true), and reported. */
    public void reportProtectEvent(int type, ProtectEvent event) {
        SafeModePrefs.putBoolean(event.name(), true).apply();
        ReportManager.getInstance().reportEvent("wns.protect." + event.name(), 0, type, 0);
    }
}
