package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * One address the server asks the client to speed-test.
 */
public final class WnsSpeedTestIpInfo extends JceStruct {
    public int ip = 0;
    public String domain = "";
    public short port = 0;

    public WnsSpeedTestIpInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ip, 0);
        if (this.domain != null) {
            jceOutputStream.write(this.domain, 1);
        }
        jceOutputStream.write(this.port, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ip = jceInputStream.read(this.ip, 0, false);
        this.domain = jceInputStream.readString(1, false);
        this.port = jceInputStream.read(this.port, 2, false);
    }
}
