package app.device;

/**
 * Told when the active network changes.
 */
public interface DeviceStateListener {
    void onNetworkChanged(NetInfo lastInfo, NetInfo newInfo);
}
