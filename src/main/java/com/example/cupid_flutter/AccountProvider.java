/*
 * Exposes a login record to the IM session as an account that is never a guest, passing through
 * its login type and uid.
 */
package com.example.cupid_flutter;

import app.login.callback.LoginInfo;
import lib.im.client.session.ImAccountProvider;

public final class AccountProvider implements ImAccountProvider {
    /**
     * Kept by reference and read on each call, so results follow the record's current fields
     * rather than a copy.
     */
    public final LoginInfo accountInfo;

    @Override
    public boolean isGuest() {
        return false;
    }

    @Override
    public int getLoginType() {
        return this.accountInfo.getLoginType();
    }

    @Override
    public long getUid() {
        return this.accountInfo.getUid();
    }

    public AccountProvider(final LoginInfo accountInfo) {
        super();
        this.accountInfo = accountInfo;
    }
}
