/*
 * Handles a connectivity broadcast on the upload worker. When the action is a connectivity change
 * and the device is on Wi-Fi, it starts an upload pass at most once per 60 seconds, using the
 * last-trigger time that UploadManager shares.
 */
package evvanix.upload;

import android.content.Intent;
import app.log2.LogDispatcher;
import evvanix.util.ExtraInfoUtils;
import evvanix.core.SdkContext;

public class ConnectivityChangeTask implements Runnable {
    public final UploadManager manager;
    public final Intent intent;

    public ConnectivityChangeTask(UploadManager manager, Intent intent) {
        this.manager = manager;
        this.intent = intent;
    }

    @Override
    public void run() {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (ExtraInfoUtils.isWifi(SdkContext.getContext())) {
                long curTimeStamp = System.currentTimeMillis();
                // Throttle example: with the last trigger at 100000 ms, a Wi-Fi event at 130000 ms
                // is ignored and one at 160001 ms fires.
                if (curTimeStamp - UploadManager.getLastWifiTriggerTime() > 60 * 1000) {
                    LogDispatcher.debug("EVVANIX_UploadManager", "onReceive, wifi.");
                    UploadManager.setLastWifiTriggerTime(curTimeStamp);
                    UploadManager.triggerUploadFor(manager);
                }
            } else {
                LogDispatcher.debug("EVVANIX_UploadManager", "onReceive, None-wifi.");
            }
        }
    }
}
