/*
 * A stateless shared task that binds push to the current uid as a decimal string, read when it
 * runs rather than when it is posted.
 */
package com.example.cupid_flutter;

import app.login.callback.LoginInfo;
import app.core.ComponentLocator;
import app.account.AccountFlutterImpl;
import lib.im.client.push.PushHelper;

public final class UidRunnable implements Runnable {
    public static final UidRunnable instance = new UidRunnable();

    @Override
    public final void run() {
        LoginInfo accountInfo = ComponentLocator.get(AccountFlutterImpl.class).getInfo();
        PushHelper.bindUid(String.valueOf(accountInfo.getUid()));
    }
}
