/*
 * Client hooks that PushFilter calls to report, deliver data, refresh and hand over pushes.
 * pushAction is the package-specific intent action it accepts.
 */
package app.wns.args;

import android.os.HandlerThread;

import com.tencent.base.Global;
import com.tencent.wns.client.WnsClient;

import app.wns.command.PushMessage;

public interface PushConstants {
    public static final String pushAction = String.format("wns.push.to.%s", new Object[]{Global.getPackageName()});

    boolean report(String event, String key, String value);

    void onPushData(String data, boolean expired);

    void onPushRefresh();

    boolean handlePushes(PushMessage[] pushes);

    WnsClient getWnsClient();

    HandlerThread getHandlerThread();
}
