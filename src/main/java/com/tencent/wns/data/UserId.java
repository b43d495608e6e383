package com.tencent.wns.data;

import java.io.Serializable;

/**
 * An account's uid as text and its numeric uin.
 */
public class UserId implements Serializable {
    public long uin;
    public String uid;

    public UserId() {
    }

    public UserId(String uid, long uin) {
        this.uid = uid;
        this.uin = uin;
    }
}
