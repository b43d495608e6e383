/*
 * Shares one lazily created partial wake lock among callers and gives each acquisition a sequence
 * number. acquireWithTimeout posts a delayed main-thread message whose what is that number. Either
 * release(seq) removes the message and releases early, or handleMessage releases when the timeout
 * fires, so each acquisition is released once.
 */
package app.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import app.logging.Logger2;

import java.util.concurrent.atomic.AtomicInteger;

public class WakeLockManager implements Handler.Callback {

    public static WakeLockManager INSTANCE = new WakeLockManager();

    public volatile PowerManager.WakeLock wakeLock;
    public AtomicInteger seqCounter = new AtomicInteger(0);
    public Handler handler;

    public WakeLockManager() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }
    }

    public static WakeLockManager getInstance() {
        return INSTANCE;
    }

    public int acquire(Context context) {
        return acquireWithTimeout(context, 1000);
    }

    /**
     * Returns -1 when no wake lock could be created, and release ignores that value.
     */
    public int acquireWithTimeout(Context context, long timeOut) {
        initWakeLock(context);
        if (wakeLock != null) {
            wakeLock.acquire();
            int seq = seqCounter.incrementAndGet();
            handler.sendEmptyMessageDelayed(seq, timeOut);

            Logger2.info("WakeLockManager", "wakeLock seq=" + seq + " acquired");
            return seq;
        }
        return -1;
    }

    /**
     * Synchronized so that concurrent first calls create only one lock. A failure leaves the lock
     * null, so a later call tries again.
     */
    public final synchronized void initWakeLock(Context context) {
        try {
            if (context != null && wakeLock == null) {
                wakeLock = ((PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockManager");
            }
        } catch (Exception e) {
            Logger2.error("WakeLockManager", "instance exception", e);
            wakeLock = null;
        }
    }

    public final void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                Logger2.error("WakeLockManager", "wakeLock realRelease failed", e);
                // Dropping the lock after a failed release lets initWakeLock build a fresh one on
                // the next acquire.
                wakeLock = null;
            }
        }
    }

    public void release(int seq) {
        if (seq == -1) {
            return;
        }

        // If the timeout already fired, its message is gone and the lock was released there, so
        // returning here avoids a second release.
        if (!handler.hasMessages(seq)) {
            return;
        }

        // remove release message
        handler.removeMessages(seq);

        releaseWakeLock();

        Logger2.info("WakeLockManager", "wakeLock seq=" + seq + " released");
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == -1) {
            return false;
        }
        releaseWakeLock();
        Logger2.info("WakeLockManager", "wakeLock seq=" + msg.what + " released");
        return true;
    }
}
