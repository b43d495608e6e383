/*
 * Delivers events to a client Messenger and push data to the app's own components. The sendEvent
 * helpers all funnel into sendEventFull, which packs the event code, an argument and an optional
 * extra into a Message and reports delivery through its return value. Nothing is sent until
 * setMessenger has stored a Messenger. The push helpers instead build an Intent for the push
 * action, limited to this package, and hand it to Global.
 */
package app.monitor;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.logging.Logger2;
import app.stat.ReportManager;
import app.stat.Statistic;
import app.wns.args.PushConstants;
import app.wns.command.PushMessage;
import com.tencent.base.Global;

import java.io.Serializable;

public class WnsNotify {
    public static Messenger messenger;

    public static Messenger getMessenger() {
        return WnsNotify.messenger;
    }



    public static final boolean sendEventCode(int event) {
        return sendEventWithObj(event, 0, null);
    }


    public static final boolean sendEventWithArg(int event, int arg) {
        return sendEventWithObj(event, arg, null);
    }

    public static final boolean sendEventWithObj(int event, int arg, Object obj) {
        return sendEventFull(event, arg, obj, null);
    }

    public static boolean sendEventFull(int event, int arg, Object obj, String msg) {
        // Read once into a local so that a concurrent setMessenger cannot swap it between the null
        // check and the send.
        Messenger messenger = WnsNotify.getMessenger();

        if (messenger != null) {
            Message message = Message.obtain();
            message.what = event;
            message.arg1 = arg;
            if (obj != null) {
                // String, Integer and Long are tested before Serializable because all three are
                // Serializable, and each gets its own slot; an Integer, for example, goes to arg2
                // rather than the bundle. Any other object that is not Serializable is dropped
                // without notice.
                if (obj instanceof String) {
                    message.getData().putString("event.extra", obj.toString());
                } else if (obj instanceof Integer) {
                    message.arg2 = (Integer) obj;
                } else if (obj instanceof Long) {
                    message.getData().putLong("event.extra", (Long) obj);
                } else if (obj instanceof Serializable) {
                    message.getData().putSerializable("event.extra", (Serializable) obj);
                }
            }

            if (msg != null) {
                message.getData().putString("event.extra2", msg);
            }

            try {
                // Returns false on RemoteException, for instance when the receiving process has
                // died.
                messenger.send(message);
            } catch (RemoteException e) {
                Logger2.error("WnsNotify", "sendEvent failed", e);
                return false;
            }
        } else {
            Logger2.info("WnsNotify", "sendEvent messenger is null , event=" + event + ",arg1=" + arg + "obj=" + obj
                    + ",ext=" + msg);
            return false;
        }

        return true;
    }

    public static void sendPushFallback(PushMessage[] pushMsgs, long uin) {
        Intent intent = new Intent(PushConstants.pushAction);

        intent.setPackage(Global.getPackageName());

        PushMessage.writeArray(intent, pushMsgs);
        intent.putExtra("uin", uin);

        // Both delivery routes are tried independently, and a failure in either one marks the
        // whole batch as failed.
        boolean pushSendError = false;
        try {
            Global.startService(intent);
        } catch (Exception e) {
            Logger2.error("WnsNotify", "", e);
            pushSendError = true;
        }
        try {
            Global.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error("WnsNotify", "", e);
            pushSendError = true;
        }
        if (pushSendError) {
            // report one failure per undelivered push message
            try {
                for (int i = 0; i < pushMsgs.length; i++) {
                    Statistic stat = ReportManager.getInstance().newStatistic();
                    stat.setValue(9, uin);
                    stat.setValue(10, "wns.push.fail");
                    stat.setValue(12, 0);
                    stat.setValue(11, 620);
                    ReportManager.getInstance().report(stat);
                    ReportManager.getInstance().flush();
                }
                ReportManager.getInstance().flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only through startService, with type 3 and the flag under push.expired. Failures are
     * logged but, unlike in sendPushFallback, not counted in statistics.
     */
    public static void sendPushExpired(String pushArgString, boolean addOrRemove) {
        Intent intent = new Intent(PushConstants.pushAction);

        intent.setPackage(Global.getPackageName());

        intent.putExtra("push.type", 3);
        intent.putExtra("push.data", pushArgString);
        intent.putExtra("push.expired", addOrRemove);

        try {
            Global.startService(intent);
        } catch (Exception e) {
            Logger2.error("WnsNotify", "", e);
        }
    }

    public static void setMessenger(Messenger m) {
        messenger = m;
    }
}
