package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Link-track costs the client reports for one traced request.
 */
public final class QmfLinkTrackSdk extends JceStruct {
    public long traceId = 0;
    public int accCost = 0;
    public int sdkCost = 0;

    public QmfLinkTrackSdk() {
    }

    public QmfLinkTrackSdk(long traceId, int accCost, int sdkCost) {
        this.traceId = traceId;
        this.accCost = accCost;
        this.sdkCost = sdkCost;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.traceId, 0);
        jceOutputStream.write(this.accCost, 1);
        jceOutputStream.write(this.sdkCost, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.traceId = jceInputStream.read(this.traceId, 0, false);
        this.accCost = jceInputStream.read(this.accCost, 1, false);
        this.sdkCost = jceInputStream.read(this.sdkCost, 2, false);
    }
}
