/*
 * Holds a process-wide snapshot of the active connection in static fields: availability, a type
 * code, a carrier code, the IP stack, a WAP flag, the lower-cased APN and a key naming the
 * connection. updateNetworkState is the synchronized writer, and it calls reset when nothing
 * usable is connected. The getters read the fields without locking, so a reader may see a refresh
 * that is only half applied.
 */
package network.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.network.ConnectionImpl;

public class NetworkState {
    /**
     * Used only when the Wi-Fi SSID and BSSID are hidden; empty means no prefix is known, and the
     * key then becomes ssid_unknown.
     */
    public static volatile String ipPrefix = "";
    public static String extraInfo = "";
    public static String cmwapKeyword = "cmwap";
    public static String ctwapKeyword = "ctwap";
    public static volatile boolean isWap = false;
    public static String uniwapKeyword = "uniwap";
    public static String wap3gKeyword = "3gwap";
    public static volatile boolean available = true;
    /**
     * 0 when unknown, 1 to 3 from detectCarrier, and 4 for any Wi-Fi connection.
     */
    public static volatile int carrier = 0;
    public static String connectionKey = "unknown";
    /**
     * 0 when there is none, 1 for Wi-Fi, and 2 to 4 for mobile groups chosen from the subtype in
     * updateNetworkState.
     */
    public static volatile int networkType = 0;
    public static volatile int ipStack = 0;

    public static int getNetworkType() {
        return networkType;
    }

    public static Integer detectCarrier(Context context, String apn) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        Integer telecomCarrier = 3;
        Integer unicomCarrier = 2;
        Integer mobileCarrier = 1;
        // The SIM operator code is consulted only when the SIM state is 5; otherwise, or when it
        // matches none of the listed codes, the APN decides.
        if (telephonyManager != null && telephonyManager.getSimState() == 5) {
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator.length() > 0) {
                if (simOperator.equals("46000") || simOperator.equals("46002")) {
                    return mobileCarrier;
                }
                if (simOperator.equals("46001")) {
                    return unicomCarrier;
                }
                if (simOperator.equals("46003")) {
                    return telecomCarrier;
                }
            }
        }
        // Matches substrings of the lower-cased APN, so "cmwap" gives 1 and "3gnet" gives 2; with
        // no SIM or APN match the result is 0.
        if (apn != null) {
            apn = apn.toLowerCase();
            if (apn.contains("cmnet") || apn.contains("cmwap")) {
                return mobileCarrier;
            }
            if (apn.contains("uninet") || apn.contains("uniwap") || apn.contains("3gnet") || apn.contains("3gwap")) {
                return unicomCarrier;
            }
            if (apn.contains("ctnet") || apn.contains("ctwap")) {
                return telecomCarrier;
            }
        }
        return 0;
    }

    public static final int getIpStack() {
        return ipStack;
    }

    public static int getCarrier() {
        return carrier;
    }

    public static boolean isAvailable() {
        return available;
    }

    public static void reset() {
        extraInfo = "unknown";
        networkType = 0;
        carrier = 0;
        connectionKey = "unknown";
        isWap = false;
        ipStack = 0;
    }

    public static synchronized void updateNetworkState() {
        int previousType = networkType;
        try {
            Context applicationContext = Global.getApplicationContext();
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) applicationContext.getSystemService("connectivity")).getActiveNetworkInfo();
            // A network must be both available and connected; anything less resets the snapshot
            // and marks it unavailable.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                available = true;
                ipStack = ConnectionImpl.getIpStack();
                int type = activeNetworkInfo.getType();
                // Type 1 is the branch that getNetworkName reports as wifi; carrier is fixed at 4
                // and the WAP flag is cleared.
                if (type == 1) {
                    networkType = 1;
                    carrier = 4;
                    isWap = false;
                    WifiInfo connectionInfo = ((WifiManager) applicationContext.getSystemService("wifi")).getConnectionInfo();
                    String ssid = connectionInfo.getSSID();
                    String bssid = connectionInfo.getBSSID();
                    // Hidden SSID/BSSID: fall back to the IP prefix when one is known
                    if (ssid != null && ssid.contains("unknown") && bssid != null && (bssid.contains("02:00:00:00:00:00") || bssid.contains("00:00:00:00:00:00"))) {
                        if (TextUtils.isEmpty(ipPrefix)) {
                            connectionKey = "ssid_unknown";
                        } else {
                            connectionKey = "ip_prefix_" + ipPrefix;
                        }
                    } else {
                        // SSID and BSSID are joined with no separator, so the same network name on
                        // another access point gives a different key.
                        connectionKey = "ssid_" + ssid + bssid;
                    }
                } else {
                    String extraInfo = activeNetworkInfo.getExtraInfo();
                    if (extraInfo != null) {
                        // Trimmed and lower-cased once, so the wap, carrier and APN substring
                        // checks below all match regardless of case or padding.
                        NetworkState.extraInfo = extraInfo.trim().toLowerCase();
                        if (type == 0) {
                            connectionKey = "apn_" + NetworkState.extraInfo;
                            carrier = detectCarrier(applicationContext, NetworkState.extraInfo).intValue();
                            int subtype = activeNetworkInfo.getSubtype();
                            // Subtypes 1, 2 and 4 become type 2, subtypes 13 and 19 become 4, and
                            // any other subtype becomes 3.
                            if (subtype == 1 || subtype == 2 || subtype == 4) {
                                networkType = 2;
                            } else if (subtype == 13 || subtype == 19) {
                                networkType = 4;
                            } else {
                                networkType = 3;
                            }
                            isWap = NetworkState.extraInfo.contains("wap");
                            if (isWap && !NetworkState.extraInfo.contains(wap3gKeyword) && !NetworkState.extraInfo.contains(cmwapKeyword) && !NetworkState.extraInfo.contains(uniwapKeyword)) {
                                NetworkState.extraInfo.contains(ctwapKeyword);
                            }
                        } else {
                            // A connected network that is neither Wi-Fi nor mobile is reset here,
                            // yet it stays available.
                            reset();
                        }
                    } else {
                        // A non-Wi-Fi network that reports no extra info also ends with type 0
                        // while available stays true.
                        reset();
                    }
                }
            } else {
                reset();
                available = false;
            }
        } catch (Throwable th) {
            // Any failure, such as a missing system service, is only printed; fields assigned
            // before the throw keep their new values.
            th.printStackTrace();
        }
        int currentType = networkType;
    }

    public static String getConnectionKey() {
        return connectionKey;
    }

    public static String getNetworkName() {
        switch (networkType) {
            case 1:
                return "wifi";
            case 2:
            case 3:
            case 4:
                return extraInfo;
            default:
                // Returns the string "null", not a null reference, for type 0 or any unknown code.
                return "null";
        }
    }
}
