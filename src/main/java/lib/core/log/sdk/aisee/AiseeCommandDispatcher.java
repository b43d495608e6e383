package lib.core.log.sdk.aisee;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.log2.LogDispatcher;
import evvanix.core.push.PushCommandHandler;

/**
 * Turns a command from the feedback SDK's debug console into a push command: the data's JSON
 * members are the command's keys (c, info, date, lv, ...), joined as "key=value&...".
 */
public class AiseeCommandDispatcher {

    public static final AiseeCommandDispatcher INSTANCE = new AiseeCommandDispatcher();

    public static AiseeCommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(String cmd, String cmdData) {
        LogDispatcher.info("EVVANIX_AiseeCommandDispatcher", "dispatch, cmd: " + cmd + ", data: " + cmdData);
        if (TextUtils.isEmpty(cmdData)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(cmdData);
            StringBuilder command = new StringBuilder();
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                command.append(command.length() == 0 ? "" : "&").append(key).append('=').append(data.optString(key));
            }
            PushCommandHandler.handle(command.toString());
        } catch (JSONException e) {
            LogDispatcher.errorWithThrowable("EVVANIX_AiseeCommandDispatcher", "dispatch, data is not JSON", e);
        }
    }
}
