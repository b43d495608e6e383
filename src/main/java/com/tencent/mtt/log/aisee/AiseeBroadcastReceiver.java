/*
 * Receives command broadcasts from a feedback SDK through LocalBroadcastManager and hands each
 * command and its data to AiseeCommandDispatcher. register must run before anything arrives.
 * onReceive then checks the action again and dispatches only intents whose action matches the one
 * used in register.
 */
package com.tencent.mtt.log.aisee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import lib.core.log.sdk.aisee.AiseeCommandDispatcher;
import app.log2.LogDispatcher;

/**
 * 接收 aisee sdk 发出的指令广播
 *
 */
public class AiseeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "EVVANIX_AiseeBroadcastReceiver";

    public AiseeBroadcastReceiver() {
    }

    /**
     * 注册入口: the feedback SDK sends its commands as local broadcasts, so this registers with
     * LocalBroadcastManager.
     */
    public void register(Context context) {
        // A null context fails fast with an exception, whereas registration errors below are only
        // logged.
        if (context == null) {
            throw new NullPointerException("context can't be null!!");
        }

        try {
            // A local registration only sees broadcasts sent through LocalBroadcastManager inside
            // this process, not system-wide broadcasts.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("com.tencent.aisee.cmd.out"));
            LogDispatcher.debug(TAG, "register");
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable(TAG, "register", e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals treats a null action as a mismatch, so such intents are logged and
        // dropped.
        if (!TextUtils.equals("com.tencent.aisee.cmd.out", action)) {
            LogDispatcher.error(TAG, "onReceive, wrong action: " + action + ", expected: com.tencent.aisee.cmd.out");
            return;
        }

        try {
            // 接收内容
            String cmd = intent.getStringExtra("aisee_cmd");
            String cmdData = intent.getStringExtra("aisee_cmd_data");

            // Either extra is null when it is absent and is passed on as is; any exception from
            // the dispatcher is caught and logged so it does not escape onReceive.
            AiseeCommandDispatcher.getInstance().dispatch(cmd, cmdData);
        } catch (Exception e) {
            LogDispatcher.errorWithThrowable(TAG, "onReceive, ", e);
        }
    }
}
