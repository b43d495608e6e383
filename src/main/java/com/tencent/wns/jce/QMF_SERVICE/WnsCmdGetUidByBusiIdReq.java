package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Asks for a uid from a business login code.
 */
public final class WnsCmdGetUidByBusiIdReq extends JceStruct {
    public int busiType = 0;
    public String busiCode = "";
    public byte[] busiBuff = null;

    public WnsCmdGetUidByBusiIdReq() {
    }

    public WnsCmdGetUidByBusiIdReq(int busiType, String busiCode, byte[] busiBuff) {
        this.busiType = busiType;
        this.busiCode = busiCode;
        this.busiBuff = busiBuff;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.busiType, 0);
        if (this.busiCode != null) {
            jceOutputStream.write(this.busiCode, 1);
        }
        if (this.busiBuff != null) {
            jceOutputStream.write(this.busiBuff, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.busiType = jceInputStream.read(this.busiType, 0, false);
        this.busiCode = jceInputStream.readString(1, false);
        this.busiBuff = jceInputStream.read(new byte[1], 2, false);
    }
}
