package app.shell.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.tencent.base.Global;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.device.DeviceStateListener;
import app.device.NetInfo;
import network.state.NetworkState;

/**
 * Questions about the active network, each answered from a fresh NetworkState reading; listeners
 * hear of each change the connectivity broadcast brings.
 */
public class NetworkUtil {

    public static final List<DeviceStateListener> listeners = new CopyOnWriteArrayList<>();
    public static volatile NetInfo lastInfo;
    public static BroadcastReceiver receiver;

    public static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static NetworkType getNetworkType() {
        NetworkState.updateNetworkState();
        switch (NetworkState.getNetworkType()) {
            case 1:
                return NetworkType.WIFI;
            case 2:
                return NetworkType.MOBILE_2G;
            case 3:
                return NetworkType.MOBILE_3G;
            case 4:
                return NetworkType.MOBILE_4G;
            default:
                NetworkInfo info = NetworkState.isAvailable() ? activeInfo() : null;
                return info != null && info.getType() == ConnectivityManager.TYPE_ETHERNET ? NetworkType.ETHERNET : NetworkType.NONE;
        }
    }

    public static NetInfo getCurrentNetInfo() {
        NetworkType type = getNetworkType();
        return new NetInfo(type, NetworkState.getConnectionKey());
    }

    public static boolean isNetworkAvailable() {
        NetworkState.updateNetworkState();
        return NetworkState.isAvailable();
    }

    public static boolean isWifi() {
        return getNetworkType() == NetworkType.WIFI;
    }

    public static boolean isMobile() {
        NetworkType type = getNetworkType();
        return type == NetworkType.MOBILE_2G || type == NetworkType.MOBILE_3G || type == NetworkType.MOBILE_4G;
    }

    public static boolean isEthernet() {
        return getNetworkType() == NetworkType.ETHERNET;
    }

    public static boolean isWap() {
        NetworkState.updateNetworkState();
        return NetworkState.isWap;
    }

    /**
     * A proxy is set for HTTP, or the APN is a WAP one.
     */
    public static boolean isProxyNetwork() {
        String host = System.getProperty("http.proxyHost");
        return (host != null && host.length() > 0) || isWap();
    }

    public static String getNetworkName() {
        NetworkState.updateNetworkState();
        return NetworkState.getNetworkName();
    }

    /**
     * The lowercased APN of a mobile network, or "" on others.
     */
    public static String getApn() {
        return isMobile() ? NetworkState.extraInfo : "";
    }

    public static String getNetworkDetail() {
        NetworkInfo info = activeInfo();
        return info == null ? "none" : info.getTypeName() + "/" + info.getSubtypeName();
    }

    public static Operator getOperator() {
        NetworkState.updateNetworkState();
        return Operator.fromCarrier(NetworkState.getCarrier());
    }

    public static Operator getSimProvider() {
        return Operator.fromCarrier(NetworkState.detectCarrier(Global.getContext(), null));
    }

    public static WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) Global.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWifiName() {
        WifiInfo info = wifiInfo();
        return info == null ? null : info.getSSID();
    }

    public static String getWifiBssid() {
        WifiInfo info = wifiInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * The signal level, 0 to 4, of Wi-Fi when on it and of the cell otherwise; -1 when unknown.
     */
    public static int getSignalStrength() {
        if (isWifi()) {
            WifiInfo info = wifiInfo();
            return info == null ? -1 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
        }
        TelephonyManager tm = (TelephonyManager) Global.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength signal = tm == null ? null : tm.getSignalStrength();
        return signal == null ? -1 : signal.getLevel();
    }

    /**
     * The first listener starts watching the connectivity broadcast.
     */
    public static synchronized void addListener(DeviceStateListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            lastInfo = getCurrentNetInfo();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetInfo old = lastInfo;
                    NetInfo now = getCurrentNetInfo();
                    lastInfo = now;
                    if (!now.sameAs(old)) {
                        for (DeviceStateListener l : listeners) {
                            l.onNetworkChanged(old, now);
                        }
                    }
                }
            };
            Global.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
