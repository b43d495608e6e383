package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The result of testing one server address.
 */
public final class WnsReportTestIpInfo extends JceStruct {
    public byte type = 0;
    public int ip = 0;
    public String domain = "";
    public short port = 0;
    public WnsSpeedLatencyInfo latency = null;
    public short errorCode = 0;
    public int extra = 0;
    public String signal = "";

    public WnsReportTestIpInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.ip, 1);
        if (this.domain != null) {
            jceOutputStream.write(this.domain, 2);
        }
        jceOutputStream.write(this.port, 3);
        if (this.latency != null) {
            jceOutputStream.write(this.latency, 4);
        }
        jceOutputStream.write(this.errorCode, 5);
        jceOutputStream.write(this.extra, 6);
        if (this.signal != null) {
            jceOutputStream.write(this.signal, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.ip = jceInputStream.read(this.ip, 1, false);
        this.domain = jceInputStream.readString(2, false);
        this.port = jceInputStream.read(this.port, 3, false);
        this.latency = jceInputStream.read(new WnsSpeedLatencyInfo(), 4, false);
        this.errorCode = jceInputStream.read(this.errorCode, 5, false);
        this.extra = jceInputStream.read(this.extra, 6, false);
        this.signal = jceInputStream.readString(7, false);
    }
}
