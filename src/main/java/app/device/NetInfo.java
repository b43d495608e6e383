package app.device;

import app.shell.net.NetworkType;

/**
 * One reading of the network: its kind and its connection key (APN, or Wi-Fi SSID and BSSID).
 */
public class NetInfo {

    public final NetworkType networkType;
    public final String key;

    public NetInfo(NetworkType networkType, String key) {
        this.networkType = networkType;
        this.key = key;
    }

    public NetworkType getNetworkType() {
        return networkType;
    }

    public boolean sameAs(NetInfo other) {
        return other != null && networkType == other.networkType && key.equals(other.key);
    }
}
