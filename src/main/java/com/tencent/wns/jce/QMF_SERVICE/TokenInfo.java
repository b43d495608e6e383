package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * One token: its type (0xc1 is the access token), the token and its expiry in seconds.
 */
public final class TokenInfo extends JceStruct {
    public int type = 0;
    public byte[] token = null;
    public long expireTime = 0;

    public TokenInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.token != null) {
            jceOutputStream.write(this.token, 1);
        }
        jceOutputStream.write(this.expireTime, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.token = jceInputStream.read(new byte[1], 1, false);
        this.expireTime = jceInputStream.read(this.expireTime, 2, false);
    }
}
