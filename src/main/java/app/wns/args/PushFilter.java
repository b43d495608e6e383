/*
 * Queues push intents onto the client's handler thread and deduplicates message batches before
 * handing them over. handleIntent branches on push.type. For type 1, a push is dropped unless it
 * is newer than two stored watermarks: the per-uin last push time in PrefsHelper, then the add
 * time kept under uin plus "mainShare". Flag bit 1 bypasses both filters and is left out of the
 * maxima. The watermarks are advanced, and the server acked, only when the client handled the
 * batch or no push survived.
 */
package app.wns.args;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import app.logging.Logger2;
import app.wns.command.PrefsHelper;
import app.wns.command.PushMessage;

import com.tencent.wns.client.WnsClientLog;

import java.util.ArrayList;
import java.util.List;

public class PushFilter {
    /**
     * Created on the first postIntent and reused after that; volatile so other threads see the
     * assignment.
     */
    public static volatile PushFilter.PushHandler handler = null;

    public static void postIntent(PushConstants client, Intent intent) {
        if (handler == null) {
            HandlerThread handlerThread = client.getHandlerThread();
            if (handlerThread == null)
                throw new IllegalArgumentException("please implement IPushClient.getPushHandleThread() with non-null return");
            handler = new PushFilter.PushHandler(handlerThread.getLooper());
        }
        // What 0 is the only code PushHandler handles; the client and intent travel together in a
        // Pair.
        Message msg = handler.obtainMessage(0);
        msg.obj = new Pair(client, intent);
        msg.sendToTarget();
    }

    public static void handleIntent(PushConstants client, Intent intent) {
        if (intent != null && PushConstants.pushAction.equals(intent.getAction())) {
            try {
                int pushType = intent.getIntExtra("push.type", 0);
                if (pushType == 1) {
                    long uin = intent.getLongExtra("uin", 0L);
                    PushMessage[] pushes = PushMessage.readArray(intent);
                    // Computed before filtering, so it covers pushes dropped as duplicates too; it
                    // is -1 when the batch is empty or fully flagged.
                    long maxTime = maxCacheTime(pushes);
                    int count = pushes.length;
                    PushMessage[] cacheFiltered = filterByCacheTime(pushes, uin);
                    Logger2.log(4, "PushUtil",
                            "cache filterByCacheTime dupcount = " + count + ", push count=" + (count - cacheFiltered.length),
                            null);
                    int cacheCount = cacheFiltered.length;
                    PushMessage[] addFiltered = filterByAddTime(cacheFiltered, uin + "mainShare", client);
                    Logger2.log(4, "PushUtil", "filterByAddTime push count=" + (cacheCount - addFiltered.length), null);
                    boolean handled = client.handlePushes(addFiltered);
                    // Example: with maxTime 500, if the client returns false while two pushes
                    // remain, nothing is saved or acked, so a redelivered batch passes the filters
                    // again. A maxTime of -1 also skips the ack.
                    if (maxTime > 0L && (handled || addFiltered.length == 0)) {
                        updateLastPushTime(maxTime, uin);
                        // Uses only the surviving pushes' add times; saveAddTime ignores -1 and
                        // any value not above the stored one.
                        saveAddTime(maxAddTime(addFiltered), uin + "mainShare");
                        Logger2.log(4, "PushUtil", "acking push time = " + maxTime + ",uin=" + uin, null);
                        client.getWnsClient().ackPush(uin, maxTime);
                    } else {
                        Logger2.log(4, "PushUtil",
                                "didn't send ack to wns, ack=" + handled + ",pushes.len=" + addFiltered.length + ", time = " + maxTime,
                                null);
                    }
                } else if (pushType == 3) {
                    boolean expired = intent.getBooleanExtra("push.expired", false);
                    client.onPushData(intent.getStringExtra("push.data"), expired);
                } else if (pushType == 2) {
                    client.onPushRefresh();
                }
            } catch (Throwable e) {
                Logger2.log(16, "PushUtil", "", e);
            }
        } else {
            Logger2.log(4, "PushUtil", "recv unknown intent = " + intent, null);
        }
    }

    public static PushMessage[] filterByAddTime(PushMessage[] pushes, String key, PushConstants client) {
        long lastTime = wns.push.PushFilter.getInstance().getPushTime(key);
        List<PushMessage> pushMessages = new ArrayList<PushMessage>();
        for (int i = 0; i < pushes.length; i++) {
            // The comparison is strictly greater, so an add time equal to the watermark counts as
            // seen and is reported with ret 0.
            if (hasSkipFlag(pushes[i]) || pushes[i].getAddTime() > lastTime) {
                pushMessages.add(pushes[i]);
            } else {
                WnsClientLog.i("PushUtil", "filterByAddTime push.time =" + pushes[i].getAddTime() + ",lastTime=" + lastTime);
                client.report("push.filter.addtime", "ret", "0");
            }
        }
        return pushMessages.<PushMessage>toArray(new PushMessage[0]);
    }

    public static PushMessage[] filterByCacheTime(PushMessage[] pushes, long uin) {
        long lastTime = getLastPushTime(uin);
        List<PushMessage> pushMessages = new ArrayList<PushMessage>();
        for (int i = 0; i < pushes.length; i++) {
            // Example: with a stored time of 100, pushes at 101 are kept, while those at 100 or 99
            // are dropped unless flagged.
            if (hasSkipFlag(pushes[i]) || pushes[i].getTime() > lastTime)
                pushMessages.add(pushes[i]);
            else
                WnsClientLog.i("PushUtil", "filterByCacheTime push.time =" + pushes[i].getTime() + ",lastTime=" + lastTime);
        }
        return pushMessages.<PushMessage>toArray(new PushMessage[0]);
    }

    public static long getLastPushTime(long uin) {
        return PrefsHelper.getLong("last_push_time" + uin, 0L);
    }

    public static long maxAddTime(PushMessage[] pushes) {
        // Returns -1 when no unflagged push exists.
        long max = -1L;
        for (PushMessage push : pushes) {
            if (!hasSkipFlag(push) && max < push.getAddTime())
                max = push.getAddTime();
        }
        return max;
    }

    public static long maxCacheTime(PushMessage[] pushes) {
        long max = -1L;
        for (PushMessage push : pushes) {
            if (!hasSkipFlag(push) && max < push.getTime())
                max = push.getTime();
        }
        return max;
    }

    public static boolean hasSkipFlag(PushMessage push) {
        // Tests only the lowest flag bit; a null push yields false.
        return (push != null && (push.getFlag() & 0x1) != 0);
    }

    public static void saveLastPushTime(long uin, long time) {
        PrefsHelper.putLong("last_push_time" + uin, time).commit();
    }

    public static void saveAddTime(long time, String key) {
        // Only raises the stored add time, so an older value or -1 leaves it unchanged.
        if (wns.push.PushFilter.getInstance().getPushTime(key) < time)
            wns.push.PushFilter.getInstance().setPushTime(key, time);
    }

    public static void updateLastPushTime(long time, long uin) {
        // The watermark only moves forward; a smaller time never lowers it.
        if (getLastPushTime(uin) < time)
            saveLastPushTime(uin, time);
    }

    public static final class PushHandler extends Handler {
        public PushHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unpacks the Pair from postIntent and runs the filtering on this handler's looper
                // thread.
                case 0:
                    Pair<PushConstants, Intent> pair = (Pair<PushConstants, Intent>) msg.obj;
                    PushFilter.handleIntent(pair.first, pair.second);
                    return;
            }
            super.handleMessage(msg);
        }
    }
}
