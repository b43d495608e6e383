/*
 * Watches connectivity changes through one shared receiver registered on the SDK context, and
 * passes each connectivity broadcast to every registered IntentHandler. Listeners may be added
 * before or after register, but they only get intents once register has succeeded. Because the
 * listener list is copy-on-write, adding a listener during a dispatch does not disturb the loop in
 * progress.
 */
package com.tencent.mtt.log.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import evvanix.core.SdkContext;
import evvanix.core.intent.IntentHandler;
import app.log2.LogDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用来监听网络环境的变化
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 单例的实例对象
     */
    public static final NetworkChangeReceiver receiver = new NetworkChangeReceiver();

    /**
     * 监听网络变化的 listener
     */
    public static final List<IntentHandler> listeners = new CopyOnWriteArrayList<>();

    private static final String TAG = "EVVANIX_NetworkChangeReceiver";

    /**
     * 注册网络监听器
     *
     */
    public static void register() {
        // With no SDK context yet, registration is skipped with an error log; a later call to
        // register can still succeed.
        Context context = SdkContext.getContext();
        if (context == null) {
            LogDispatcher.error(TAG, "register, context can't be null!!");
            return;
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // Registration failures are caught and logged rather than thrown.
            context.registerReceiver(receiver, filter);
            LogDispatcher.debug(TAG, "register");
        } catch (Throwable e) {
            LogDispatcher.errorWithThrowable(TAG, "register, error: ", e);
        }
    }

    /**
     * 添加 listener
     *
     * @param listener listener
     */
    public static void addListener(IntentHandler listener) {
        if (listener == null) {
            return;
        }

        // contains compares with equals, so a handler added twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        // 网络变化
        LogDispatcher.debug(TAG, "onReceive, " + intent.getAction());
        // The loop walks a snapshot, so a listener added during dispatch gets the next broadcast,
        // not this one. An exception thrown by one handler stops the remaining ones.
        for (IntentHandler listener : listeners) {
            listener.handleIntent(intent);
        }
    }
}
