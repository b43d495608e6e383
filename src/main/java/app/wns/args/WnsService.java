package app.wns.args;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;

import java.util.Map;

/**
 * The access service's binder interface, as the client calls it. The stub answers in the service;
 * the proxy carries each call to another process as its transaction code with the arguments as
 * one value array, and the result back as one value.
 */
public interface WnsService extends IInterface {
    String DESCRIPTOR = "com.tencent.wns.ipc.IWnsService";

    boolean ping() throws RemoteException;

    /** Hands over the client info, notifier and process name; returns the service's pid. */
    int setClientInfo(Bundle bundle) throws RemoteException;

    /** Runs command cmd (1 auth, 4 login, 5 transfer, 6 logout, 7 regGid, 8 reportLog, 9 anonymous transfer, 10 upload, 11 token, 12 old ticket). */
    int invoke(int cmd, Bundle args, IRemoteCallback callback) throws RemoteException;

    int getServerState() throws RemoteException;

    Map<String, Map<String, Object>> getConfig() throws RemoteException;

    void ackPush(long uin, long time) throws RemoteException;

    A2Ticket getA2Ticket(String account) throws RemoteException;

    Map getA2Tickets(String[] accounts) throws RemoteException;

    B2Ticket getB2Ticket(long uin) throws RemoteException;

    boolean setXiaoMiId(long uin, String id) throws RemoteException;

    boolean setOppoId(long uin, String id) throws RemoteException;

    boolean setHuaweiId(long uin, String id) throws RemoteException;

    boolean setVivoId(long uin, String id) throws RemoteException;

    boolean setPushEnable(long uin, boolean enable) throws RemoteException;

    void setGuestMode(long uin, boolean guest) throws RemoteException;

    void setPushState(long uin, boolean enabled, int flag) throws RemoteException;

    void updateDeviceId(String deviceId) throws RemoteException;

    void updateDeviceInfos() throws RemoteException;

    int setTimer(String id, long start, long end, boolean persistent) throws RemoteException;

    int removeTimer(String id) throws RemoteException;

    boolean checkTimer(String id) throws RemoteException;

    Map<Long, String> getLoginedAccounts() throws RemoteException;

    Object getInfo(String key) throws RemoteException;

    int getWifiOperator() throws RemoteException;

    void setExtraInfos(String key, Bundle data) throws RemoteException;

    void setExtraParams(String key, String value) throws RemoteException;

    void putExtraParam(String group, String key, String value) throws RemoteException;

    abstract class Stub extends Binder implements WnsService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service object itself inside its own process, else a proxy to it. */
        public static WnsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WnsService) {
                return (WnsService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < 1 || code > 27) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Object[] a = data.readArray(WnsService.class.getClassLoader());
            Object result = dispatch(code, a);
            reply.writeNoException();
            reply.writeValue(result);
            return true;
        }

        public Object dispatch(int code, Object[] a) throws RemoteException {
            switch (code) {
                case 1: return ping();
                case 2: return setClientInfo((Bundle) a[0]);
                case 3: return invoke((Integer) a[0], (Bundle) a[1], IRemoteCallback.RemoteCallBase.asInterface((IBinder) a[2]));
                case 4: return getServerState();
                case 5: return getConfig();
                case 6: ackPush((Long) a[0], (Long) a[1]); return null;
                case 7: return getA2Ticket((String) a[0]);
                case 8: return getA2Tickets((String[]) a[0]);
                case 9: return getB2Ticket((Long) a[0]);
                case 10: return setXiaoMiId((Long) a[0], (String) a[1]);
                case 11: return setOppoId((Long) a[0], (String) a[1]);
                case 12: return setHuaweiId((Long) a[0], (String) a[1]);
                case 13: return setVivoId((Long) a[0], (String) a[1]);
                case 14: return setPushEnable((Long) a[0], (Boolean) a[1]);
                case 15: setGuestMode((Long) a[0], (Boolean) a[1]); return null;
                case 16: setPushState((Long) a[0], (Boolean) a[1], (Integer) a[2]); return null;
                case 17: updateDeviceId((String) a[0]); return null;
                case 18: updateDeviceInfos(); return null;
                case 19: return setTimer((String) a[0], (Long) a[1], (Long) a[2], (Boolean) a[3]);
                case 20: return removeTimer((String) a[0]);
                case 21: return checkTimer((String) a[0]);
                case 22: return getLoginedAccounts();
                case 23: return getInfo((String) a[0]);
                case 24: return getWifiOperator();
                case 25: setExtraInfos((String) a[0], (Bundle) a[1]); return null;
                case 26: setExtraParams((String) a[0], (String) a[1]); return null;
                default: putExtraParam((String) a[0], (String) a[1], (String) a[2]); return null;
            }
        }

        public static class Proxy implements WnsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** One synchronous call; an exception the service wrote comes back thrown. */
            public Object call(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeArray(args);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readValue(WnsService.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean ping() throws RemoteException { return (Boolean) call(1); }
            public int setClientInfo(Bundle bundle) throws RemoteException { return (Integer) call(2, bundle); }
            public int invoke(int cmd, Bundle args, IRemoteCallback cb) throws RemoteException {
                return (Integer) call(3, cmd, args, cb == null ? null : cb.asBinder());
            }
            public int getServerState() throws RemoteException { return (Integer) call(4); }
            public Map<String, Map<String, Object>> getConfig() throws RemoteException { return (Map) call(5); }
            public void ackPush(long uin, long time) throws RemoteException { call(6, uin, time); }
            public A2Ticket getA2Ticket(String account) throws RemoteException { return (A2Ticket) call(7, account); }
            public Map getA2Tickets(String[] accounts) throws RemoteException { return (Map) call(8, (Object) accounts); }
            public B2Ticket getB2Ticket(long uin) throws RemoteException { return (B2Ticket) call(9, uin); }
            public boolean setXiaoMiId(long uin, String id) throws RemoteException { return (Boolean) call(10, uin, id); }
            public boolean setOppoId(long uin, String id) throws RemoteException { return (Boolean) call(11, uin, id); }
            public boolean setHuaweiId(long uin, String id) throws RemoteException { return (Boolean) call(12, uin, id); }
            public boolean setVivoId(long uin, String id) throws RemoteException { return (Boolean) call(13, uin, id); }
            public boolean setPushEnable(long uin, boolean enable) throws RemoteException { return (Boolean) call(14, uin, enable); }
            public void setGuestMode(long uin, boolean guest) throws RemoteException { call(15, uin, guest); }
            public void setPushState(long uin, boolean enabled, int flag) throws RemoteException { call(16, uin, enabled, flag); }
            public void updateDeviceId(String deviceId) throws RemoteException { call(17, deviceId); }
            public void updateDeviceInfos() throws RemoteException { call(18); }
            public int setTimer(String id, long start, long end, boolean persistent) throws RemoteException {
                return (Integer) call(19, id, start, end, persistent);
            }
            public int removeTimer(String id) throws RemoteException { return (Integer) call(20, id); }
            public boolean checkTimer(String id) throws RemoteException { return (Boolean) call(21, id); }
            public Map<Long, String> getLoginedAccounts() throws RemoteException { return (Map) call(22); }
            public Object getInfo(String key) throws RemoteException { return call(23, key); }
            public int getWifiOperator() throws RemoteException { return (Integer) call(24); }
            public void setExtraInfos(String key, Bundle data) throws RemoteException { call(25, key, data); }
            public void setExtraParams(String key, String value) throws RemoteException { call(26, key, value); }
            public void putExtraParam(String group, String key, String value) throws RemoteException {
                call(27, group, key, value);
            }
        }
    }
}
