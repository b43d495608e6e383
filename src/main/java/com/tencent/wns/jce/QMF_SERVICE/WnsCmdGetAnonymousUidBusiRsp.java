package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The anonymous uid, its login reply (tickets) and the business buffer.
 */
public final class WnsCmdGetAnonymousUidBusiRsp extends JceStruct {
    public String anonyId = "";
    public WnsCmdLoginRsp loginRsp = null;
    public byte[] bizBuf = null;

    public WnsCmdGetAnonymousUidBusiRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.anonyId != null) {
            jceOutputStream.write(this.anonyId, 0);
        }
        if (this.loginRsp != null) {
            jceOutputStream.write(this.loginRsp, 1);
        }
        if (this.bizBuf != null) {
            jceOutputStream.write(this.bizBuf, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.anonyId = jceInputStream.readString(0, false);
        this.loginRsp = jceInputStream.read(new WnsCmdLoginRsp(), 1, false);
        this.bizBuf = jceInputStream.read(new byte[1], 2, false);
    }
}
