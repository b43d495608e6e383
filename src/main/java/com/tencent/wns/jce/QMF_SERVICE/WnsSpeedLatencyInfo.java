package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Times measured by one speed test: connect, send, whole receive and first receive.
 */
public final class WnsSpeedLatencyInfo extends JceStruct {
    public long connectTime = 0;
    public long sendTime = 0;
    public long recvTime = 0;
    public long firstRecvTime = 0;

    public WnsSpeedLatencyInfo() {
    }

    public WnsSpeedLatencyInfo(long connectTime, long sendTime, long recvTime, long firstRecvTime) {
        this.connectTime = connectTime;
        this.sendTime = sendTime;
        this.recvTime = recvTime;
        this.firstRecvTime = firstRecvTime;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.connectTime, 0);
        jceOutputStream.write(this.sendTime, 1);
        jceOutputStream.write(this.recvTime, 2);
        jceOutputStream.write(this.firstRecvTime, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.connectTime = jceInputStream.read(this.connectTime, 0, false);
        this.sendTime = jceInputStream.read(this.sendTime, 1, false);
        this.recvTime = jceInputStream.read(this.recvTime, 2, false);
        this.firstRecvTime = jceInputStream.read(this.firstRecvTime, 3, false);
    }
}
