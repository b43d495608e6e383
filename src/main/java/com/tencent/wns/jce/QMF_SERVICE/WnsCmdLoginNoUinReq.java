package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * A login without uin: the client public key and the account.
 */
public final class WnsCmdLoginNoUinReq extends JceStruct {
    public byte[] publicKey = null;
    public String account = "";

    public WnsCmdLoginNoUinReq() {
    }

    public WnsCmdLoginNoUinReq(byte[] publicKey, String account) {
        this.publicKey = publicKey;
        this.account = account;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.publicKey != null) {
            jceOutputStream.write(this.publicKey, 0);
        }
        if (this.account != null) {
            jceOutputStream.write(this.account, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.publicKey = jceInputStream.read(new byte[1], 0, false);
        this.account = jceInputStream.readString(1, false);
    }
}
