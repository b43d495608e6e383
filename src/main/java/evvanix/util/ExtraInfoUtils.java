package evvanix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The network the log SDK uploads over, and the lines it adds about it to an upload.
 */
public class ExtraInfoUtils {

    public static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkOk(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static List<String> getExtraInfoLines(Context context) {
        NetworkInfo info = activeNetwork(context);
        List<String> lines = new ArrayList<>();
        lines.add("network=" + (info == null ? "none" : info.getTypeName()));
        lines.add("network_connected=" + (info != null && info.isConnected()));
        return lines;
    }
}
