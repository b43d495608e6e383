package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The proxy pre-header body of a free-flow packet.
 */
public final class FreeProxyReq extends JceStruct {
    public int appId = 0;
    public long uin = 0;
    public String uinStr = "";
    public String cmd = "";
    public int operator = 0;
    public byte[] bizBuf = null;

    public FreeProxyReq() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.uin, 1);
        if (this.uinStr != null) {
            jceOutputStream.write(this.uinStr, 2);
        }
        if (this.cmd != null) {
            jceOutputStream.write(this.cmd, 3);
        }
        jceOutputStream.write(this.operator, 4);
        if (this.bizBuf != null) {
            jceOutputStream.write(this.bizBuf, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.appId = jceInputStream.read(this.appId, 0, false);
        this.uin = jceInputStream.read(this.uin, 1, false);
        this.uinStr = jceInputStream.readString(2, false);
        this.cmd = jceInputStream.readString(3, false);
        this.operator = jceInputStream.read(this.operator, 4, false);
        this.bizBuf = jceInputStream.read(new byte[1], 5, false);
    }
}
