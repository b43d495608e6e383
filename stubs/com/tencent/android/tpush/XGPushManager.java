// Stand-in for the push SDK's manager (no push server here): registering gives this device a token,
// made once per process; the accounts bound to it are kept in memory. Callbacks come on the main
// looper, as the SDK's do.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class XGPushManager {
    public static volatile String token;
    public static final List<String> accounts = new CopyOnWriteArrayList<>();

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }

    public static void clearAndAppendAccount(Context context, String account, int accountType, XGIOperateCallback callback) {
        accounts.clear();
        accounts.add(account);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(account, 0));
    }

    public static void clearAccounts(Context context) {
        accounts.clear();
    }
}
