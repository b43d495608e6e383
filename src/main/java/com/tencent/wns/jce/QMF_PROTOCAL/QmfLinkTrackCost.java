package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The access cost the server reports under "linktrack_accCost" in Extra.
 */
public final class QmfLinkTrackCost extends JceStruct {
    public int cost = 0;

    public QmfLinkTrackCost() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.cost, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cost = jceInputStream.read(this.cost, 0, false);
    }
}
