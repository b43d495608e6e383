package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Asks for the addresses to speed-test for one ip type.
 */
public final class WnsCmdGetTestSpeedIpListReq extends JceStruct {
    public byte ipType = 0;

    public WnsCmdGetTestSpeedIpListReq() {
    }

    public WnsCmdGetTestSpeedIpListReq(byte ipType) {
        this.ipType = ipType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ipType, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ipType = jceInputStream.read(this.ipType, 0, false);
    }
}
