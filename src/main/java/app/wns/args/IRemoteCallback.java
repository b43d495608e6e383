/*
 * Binder IPC contract that delivers a Bundle to a callback, possibly in another process.
 * RemoteCallBase is the receiving stub, and onTransact unpacks an incoming call into
 * onRemoteCallback. asInterface returns the local object when the binder is in this process;
 * otherwise it wraps the binder in RemoteCallbackProxy, which marshals the Bundle and calls
 * transact. Both sides encode the Bundle as an int presence flag followed by the parcelled Bundle,
 * so their order must match.
 */
package app.wns.args;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface {
    void onRemoteCallback(Bundle bundle) throws RemoteException;

    public static abstract class RemoteCallBase extends Binder implements IRemoteCallback {
        public static final int TRANSACTION_onRemoteCallback = 1;

        public RemoteCallBase() {
            // Registering the descriptor lets queryLocalInterface find this object for
            // same-process callers, which skips marshalling.
            attachInterface(this, "com.tencent.wns.ipc.IRemoteCallback");
        }

        public static IRemoteCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // Non-null only for a binder in this process that attached this descriptor.
            IInterface iInterface = obj.queryLocalInterface("com.tencent.wns.ipc.IRemoteCallback");
            if (iInterface != null && iInterface instanceof IRemoteCallback)
                return (IRemoteCallback) iInterface;
            return new RemoteCallbackProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * TRANSACTION_onRemoteCallback breaks out of the switch to be unmarshalled. The interface
         * transaction answers with the descriptor only.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.tencent.wns.ipc.IRemoteCallback");
                    return true;
                case TRANSACTION_onRemoteCallback:
                    break;
                default:
                    return super.onTransact(code, data, reply, flag);
            }
            // Checks the interface token the proxy writes first; a mismatch throws.
            data.enforceInterface("com.tencent.wns.ipc.IRemoteCallback");
            Bundle bundle = null;
            // A zero flag means the sender passed null, so onRemoteCallback receives null.
            if (data.readInt() != 0)
                bundle = Bundle.CREATOR.createFromParcel(data);
            onRemoteCallback(bundle);
            reply.writeNoException();
            return true;
        }

        public static class RemoteCallbackProxy implements IRemoteCallback {
            public IBinder remote;

            public RemoteCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onRemoteCallback(Bundle cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tencent.wns.ipc.IRemoteCallback");
                    if (cb != null) {
                        _data.writeInt(1);
                        cb.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(TRANSACTION_onRemoteCallback, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
