/*
 * On every login result, whatever the flag, posts the shared UidRunnable to rebind the push uid;
 * cancel does nothing.
 */
package com.example.cupid_flutter;

import app.login.callback.LoginCallback;
import lib.app.util.LoginHelper;

public final class LoginObserverImpl implements LoginCallback {
    @Override
    public void onResult(boolean isLogin) {
        LoginHelper.post(UidRunnable.instance);
    }

    @Override
    public void onCancel() {

    }
}
