package net.fendalix.internal.sender;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.shell.HttpClient;
import app.util.device.AccLog;
import net.fendalix.ReportManager;
import net.fendalix.internal.ParseUtils;

/**
 * Sends one event to the report server at once, as a form POST: event, success (1/0), time (ms)
 * and the event's own fields, whose values come URL-encoded already.
 */
public class ReportSender {

    public static final String TAG = "ReportSender";

    /**
     * True when the server took the event (HTTP 200); false with no server set or on any failure.
     * Every event goes out as it comes, so realtime and immediate change nothing here.
     */
    public static boolean send(String logId, boolean success, Map<String, String> userData, boolean realtime,
            boolean immediate, long actionTime) {
        String url = ParseUtils.serverUrl;
        if (url == null || url.isEmpty()) {
            AccLog.warn(TAG, "no report server, " + logId + " dropped");
            return false;
        }
        StringBuilder body = new StringBuilder();
        body.append("event=").append(ReportManager.urlEncode(logId)).append("&success=").append(success ? 1 : 0)
                .append("&time=").append(actionTime);
        for (Map.Entry<String, String> entry : userData.entrySet()) {
            body.append('&').append(ReportManager.urlEncode(entry.getKey())).append('=').append(entry.getValue());
        }
        int code = HttpClient.sendRequest(url, "POST", body.toString().getBytes(StandardCharsets.UTF_8), false, null,
                15000, 15000, null);
        if (ParseUtils.level <= Log.DEBUG) {
            AccLog.debug(TAG, logId + " sent, HTTP " + code);
        }
        return HttpClient.isSuccess(code);
    }
}
