/*
 * Binds the IM session's token to push at most once: the first onToken call removes this callback,
 * and a non-null token is bound on LoginHelper's queue.
 */
package com.example.cupid_flutter;

import android.content.Context;

import app.core.ComponentLocator;
import lib.app.util.LoginHelper;
import lib.im.client.push.PushHelper;
import lib.im.client.session.ImSession;
import lib.im.client.session.ImTokenCallback;

public final class TokenCallback implements ImTokenCallback {

    public final Context context;

    @Override
    public void onToken(final String token) {
        // Removal comes before the null check, so a null token still ends this callback and
        // nothing is bound.
        ComponentLocator.get(ImSession.class).removeTokenCallback(this);
        if (token != null) {
            LoginHelper.post(new Runnable() {
                @Override
                public final void run() {
                    PushHelper.bindToken(context, token, false);
                }
            });
        }
    }

    public TokenCallback(final Context context) {
        super();
        this.context = context;
    }
}
