package app.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.base.Global;

/**
 * Cancels the access library's pending heartbeat alarms (master and slave), so the heartbeat
 * period starts over and a service about to be killed leaves none behind.
 */
public class ClientCleaner {
    public static void clean() {
        AlarmManager alarms = (AlarmManager) Global.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        for (String action : new String[] {"com.tencent.wns.alarm.MASTER", "com.tencent.wns.alarm.SLAVE"}) {
            alarms.cancel(PendingIntent.getBroadcast(Global.getContext(), 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
