package net.fendalix.internal.network;

import android.util.Log;

import app.device.DeviceStateListener;
import app.device.NetInfo;
import app.util.device.AccLog;
import net.fendalix.internal.ParseUtils;
import network.state.NetworkState;

/**
 * Keeps the network state the reports carry (network type, carrier, online) current: each change
 * refreshes it on the report thread.
 */
public class NetworkStateListener implements DeviceStateListener {

    public final int level;

    public NetworkStateListener(int level) {
        this.level = level;
    }

    @Override
    public void onNetworkChanged(NetInfo lastInfo, final NetInfo newInfo) {
        if (ParseUtils.getHandler() == null) {
            return;
        }
        ParseUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                NetworkState.updateNetworkState();
                if (level <= Log.INFO) {
                    AccLog.info("NetworkStateListener", "network now " + newInfo.getNetworkType());
                }
            }
        });
    }
}
