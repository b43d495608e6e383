/*
 * Implements ReportService as a singleton that mostly delegates: the handler, level and server URL
 * go to ParseUtils, network details to NetworkState, and sending to ReportSender. init must run
 * first, because it installs the logger and initialises ParseUtils with a NetworkStateListener at
 * the given level.
 */
package net.fendalix;

import android.os.Handler;

import java.util.Map;

import net.fendalix.internal.ParseUtils;
import app.util.device.AccLog;
import network.state.NetworkState;
import net.fendalix.internal.network.NetworkStateListener;
import net.fendalix.internal.sender.ReportSender;

/**
 * 上报模块服务实现类
 *
 */
public class ReportServiceImpl implements ReportService {

    static public ReportServiceImpl INSTANCE = new ReportServiceImpl();

    static public ReportServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Handler getHandler() {
        return ParseUtils.getHandler();
    }

    @Override
    public boolean init(int level, ReportEnvironment env, ReportLogger log) {
        // Returns false only for a null environment; otherwise setup runs and true is returned.
        if (env == null) return false;

        AccLog.setLogger(log);
        ParseUtils.init(level, new NetworkStateListener(level), env);
        return true;
    }

    @Override
    public String getCommandPrefix() {
        return NetworkState.getConnectionKey();
    }

    @Override
    public boolean report(String logId, boolean success, Map<String, String> userData, boolean realtime, long actionTime) {
        // The extra true goes between realtime and actionTime in ReportSender.send's arguments.
        return ReportSender.send(logId, success, userData, realtime, true, actionTime);
    }

    @Override
    public void setLevel(int level) {
        ParseUtils.setLevel(level);
    }

    @Override
    public void flush() {
        // When ParseUtils has no handler yet, flush does nothing; otherwise the refresh runs on
        // the handler thread, not the caller's.
        if (ParseUtils.getHandler() != null) {
            ParseUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    NetworkState.updateNetworkState();
                }
            });
        }
    }

    @Override
    public String getServerUrl() {
        return ParseUtils.serverUrl;
    }

    @Override
    public int getState() {
        return NetworkState.getNetworkType();
    }

    @Override
    public int getPort() {
        return NetworkState.getCarrier();
    }

    @Override
    public String getGuid() {
        return ParseUtils.getCommandPrefix();
    }

    @Override
    public boolean isOnline() {
        return NetworkState.isAvailable();
    }
}
