/*
 * Adapts a login record into the LoginSession that WnsManager.start receives, using the Beacon
 * SDK's device id as the signature and passing the other fields through.
 */
package com.example.cupid_flutter;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.Qimei;

import app.login.callback.LoginInfo;
import app.login.callback.LoginType;
import app.login.request.LoginSession;

public final class BeaconInfoProvider implements LoginSession {
    public final LoginInfo accountInfo;

    @Override
    public long getExpiresIn() {
        return this.accountInfo.getExpiresIn();
    }

    @Override
    public boolean isValid() {
        // True only for QQ logins; a cleared CoreInfo has type -1, which no enum ordinal equals,
        // so it reads as invalid.
        return this.accountInfo.getLoginType() == LoginType.QQ.ordinal();
    }

    @Override
    public String getSignature() {
        BeaconReport instance = BeaconReport.getInstance();
        Qimei qimei = instance.getQimei();
        // Qimei can be null if the Beacon SDK has not produced one yet; null is returned then
        // rather than replaced.
        return qimei != null ? qimei.getQimeiNew() : null;
    }

    @Override
    public String getA2() {
        String a2 = this.accountInfo.getA2();
        // Unlike the other strings, a missing A2 becomes an empty string.
        return a2 != null ? a2 : "";
    }

    @Override
    public String getAccessToken() {
        return this.accountInfo.getAccessToken() ;
    }

    @Override
    public int getLoginType() {
        return this.accountInfo.getLoginType();
    }

    @Override
    public String getOpenId() {
        return this.accountInfo.getOpenId() ;
    }

    @Override
    public long getUid() {
        return this.accountInfo.getUid();
    }

    public BeaconInfoProvider(final LoginInfo accountInfo) {
        super();
        this.accountInfo = accountInfo;
    }
}
