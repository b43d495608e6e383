package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * A reply or push from the access server: its sequence, account, the access and business
 * result codes, the command, the business body and the Extra attribute map.
 */
public final class QmfDownstream extends JceStruct {
    public int seq = 0;
    public long uin = 0;
    public int wnsCode = 0;
    public int bizCode = 0;
    public String serviceCmd = "";
    public byte[] busiData = null;
    public byte[] extra = null;
    public String errMsg = "";
    public String sUid = "";

    public QmfDownstream() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        jceOutputStream.write(this.uin, 1);
        jceOutputStream.write(this.wnsCode, 2);
        jceOutputStream.write(this.bizCode, 3);
        if (this.serviceCmd != null) {
            jceOutputStream.write(this.serviceCmd, 4);
        }
        if (this.busiData != null) {
            jceOutputStream.write(this.busiData, 5);
        }
        if (this.extra != null) {
            jceOutputStream.write(this.extra, 6);
        }
        if (this.errMsg != null) {
            jceOutputStream.write(this.errMsg, 7);
        }
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.uin = jceInputStream.read(this.uin, 1, false);
        this.wnsCode = jceInputStream.read(this.wnsCode, 2, false);
        this.bizCode = jceInputStream.read(this.bizCode, 3, false);
        this.serviceCmd = jceInputStream.readString(4, false);
        this.busiData = jceInputStream.read(new byte[1], 5, false);
        this.extra = jceInputStream.read(new byte[1], 6, false);
        this.errMsg = jceInputStream.readString(7, false);
        this.sUid = jceInputStream.readString(8, false);
    }
}
