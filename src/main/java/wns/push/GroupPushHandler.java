/*
 * Forwards push payloads to a service in the same app package over Messenger IPC. handlePush binds
 * lazily through ensureBound, which waits on this object's monitor until the ServiceConnection
 * callback sets connected and calls notifyAll. The wait releases the lock, so the callback can
 * enter its synchronized block while a push is blocked. A send failure unbinds and a disconnect
 * clears the state, so the next push binds again. handleAsync runs the same path on TaskExecutor
 * and calls onDone only when the send succeeded.
 */
package wns.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.shell.TaskExecutor;
import app.logging.Logger2;

public class GroupPushHandler implements PushHandler {

    /**
     * The instance is created when the holder class is first initialized, which happens through
     * getInstance.
     */
    public static final class SingletonHolder {
        public static final GroupPushHandler INSTANCE = new GroupPushHandler();

        public static GroupPushHandler getInstance() {
            return INSTANCE;
        }
    }

    public final ServiceConnection connection;
    /**
     * Volatile because the connection callbacks write it on the main thread while push threads
     * read it.
     */
    public volatile boolean connected;
    public Messenger messenger;
    public Context context;

    public GroupPushHandler() {
        new Messenger(new IpcHandler());
        this.connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger2.d("GroupPushHandler", "onServiceConnected");
                messenger = new Messenger(service);
                connected = true;
                synchronized (GroupPushHandler.this) {
                    GroupPushHandler.this.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Logger2.d("GroupPushHandler", "onServiceDisconnected");
                connected = false;
                messenger = null;
            }
        };
        messenger = null;
        context = Global.getContext();
    }

    public static GroupPushHandler getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void handleAsync(final QmfDownstream stream, final Callback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // onDone is skipped on every failure, including a null stream, missing data or a
                // bind timeout.
                if (handlePush(stream) && callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    @Override
    public synchronized boolean handlePush(QmfDownstream stream) {
        if (stream == null) {
            Logger2.i("GroupPushHandler", "stream == null");
            return false;
        }
        if (stream.busiData == null) {
            Logger2.i("GroupPushHandler", "stream.BusiBuff == null");
            return false;
        }
        if (!this.ensureBound()) {
            Logger2.e("GroupPushHandler", "!init()");
            return false;
        }
        Message msg = Message.obtain();
        // The receiving service reads the payload, uid and command from the bundle under the keys
        // "data", "uid" and "cmd".
        msg.getData().putByteArray("data", stream.busiData);
        msg.getData().putString("uid", stream.sUid);
        msg.getData().putString("cmd", stream.serviceCmd);
        try {
            messenger.send(msg);
            return true;
        } catch (Exception e) {
            Logger2.e("GroupPushHandler", "handlePush() send error. " + e.getMessage());
            // Unbinding clears connected, so the next handlePush calls bindService again instead
            // of reusing the failed messenger.
            unbind();
            Logger2.i("GroupPushHandler", "handlePush() ipc cmd=" + stream.serviceCmd);
            return false;
        }
    }

    /**
     * Blocks for up to 20000 ms for onServiceConnected, then returns whatever state results. A
     * timeout or interrupt gives false. onServiceConnected arrives on the main thread, so calling
     * this there waits the full timeout. Because handlePush is synchronized, other pushes wait
     * meanwhile.
     */
    public synchronized boolean ensureBound() {
        if (connected) {
            return true;
        }
        Logger2.d("GroupPushHandler", "start bindService");
        context.bindService(new Intent("com.tencent.group.service.GroupPushService").setPackage(context.getPackageName()),
                connection, Context.BIND_AUTO_CREATE);
        try {
            wait(20000);
        } catch (InterruptedException e) {
            Logger2.e("GroupPushHandler", "group handler bind failed", e);
        }
        Logger2.d("GroupPushHandler", "end bindService mBound = " + connected);
        return connected;
    }

    public void unbind() {
        // Does nothing when not bound. The messenger field is left as it is and gets replaced on
        // the next connection.
        if (!connected) {
            return;
        }
        context.unbindService(connection);
        connected = false;
    }

    /**
     * Handler of incoming messages from clients.
     */
    public static class IpcHandler extends Handler {

        /**
         * Uses the main looper, so messages sent to this handler are handled on the main thread.
         */
        public IpcHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
