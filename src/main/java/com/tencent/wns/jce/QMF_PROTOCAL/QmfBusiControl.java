package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Business body control: compression flag (1 zip, 2 gzip), the uncompressed length, the
 * business flag and whether an ack is wanted. Sent upstream and under "busiCompCtl" in Extra.
 */
public final class QmfBusiControl extends JceStruct {
    public int compFlag = 0;
    public int len = 0;
    public int busiFlag = 0;
    public boolean needOk = false;

    public QmfBusiControl() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.compFlag, 0);
        jceOutputStream.write(this.len, 1);
        jceOutputStream.write(this.busiFlag, 2);
        jceOutputStream.write(this.needOk, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.compFlag = jceInputStream.read(this.compFlag, 0, false);
        this.len = jceInputStream.read(this.len, 1, false);
        this.busiFlag = jceInputStream.read(this.busiFlag, 2, false);
        this.needOk = jceInputStream.read(this.needOk, 3, false);
    }
}
