package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The uin assigned to a login without uin, and the server public key (sent in Extra).
 */
public final class WnsCmdLoginNoUinRsp extends JceStruct {
    public long uin = 0;
    public byte[] publicKey = null;

    public WnsCmdLoginNoUinRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.uin, 0);
        if (this.publicKey != null) {
            jceOutputStream.write(this.publicKey, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.uin = jceInputStream.read(this.uin, 0, false);
        this.publicKey = jceInputStream.read(new byte[1], 1, false);
    }
}
