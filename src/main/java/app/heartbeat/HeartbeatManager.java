/*
 * Process-wide heartbeat dispatcher. A send request is checked against the current strategy, then
 * a HeartbeatTask is posted to the given handler. When the app is not in the background, a wake
 * lock is acquired before posting, and the task passes that result to release after it runs. The
 * task logs in through the servant and notifies SessionManager of the scene. If the strategy acks
 * that scene, the task resets the period, which cleans the client.
 */
package app.heartbeat;

import android.os.Handler;

import com.tencent.base.Global;

import app.freeflow.server.SessionManager;
import app.logging.Logger2;
import app.monitor.AppStateMonitor;
import app.monitor.BizServant;
import app.monitor.ClientCleaner;
import app.monitor.WakeLockManager;

public class HeartbeatManager {
    public static HeartbeatManager instance = new HeartbeatManager();
    public HeartbeatStrategy strategy = HeartbeatStrategies.getAlwaysStrategy();

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public final void resetPeriod() {
        Logger2.warn("HeartbeatManager", "reset heartbeat period");
        ClientCleaner.clean();
    }

    public final boolean sendHeartbeat(byte scene, Handler thread, BizServant servant) {
        // Stays -1 in the background, so no lock is taken; the task still hands this value to
        // release.
        int wakeType = -1;
        if (!AppStateMonitor.isBackground())
            wakeType = WakeLockManager.getInstance().acquire(Global.getApplicationContext());
        // Posting at the front runs the heartbeat ahead of messages already queued on that
        // handler.
        thread.postAtFrontOfQueue(new HeartbeatTask(scene, servant, wakeType));
        return true;
    }

    public boolean trySendHeartbeat(byte scene, Handler thread, BizServant servant) {
        if (this.strategy == null)
            throw new IllegalStateException("must set strategy  first");
        if (this.strategy.canSend(scene))
            return sendHeartbeat(scene, thread, servant);
        Logger2.info("HeartbeatManager", "cant't send heartbeat scene=" + scene + ", strategy=" + this.strategy);
        return false;
    }

    public void setStrategy(HeartbeatStrategy strategy) {
        this.strategy = strategy;
    }

    public class HeartbeatTask implements Runnable {
        public byte scene = 3;

        public int networkType;

        public BizServant callback;

        public HeartbeatTask(byte scene, BizServant callback, int networkType) {
            this.scene = scene;
            this.callback = callback;
            this.networkType = networkType;
        }

        public void run() {
            callback.loginB2();
            SessionManager.getInstance().notifyScene(callback.getUin(), scene);
            if (HeartbeatManager.this.strategy.canAck(scene))
                HeartbeatManager.this.resetPeriod();
            WakeLockManager.getInstance().release(networkType);
        }
    }
}
