package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The session token carried in an upstream packet.
 */
public final class QmfTokenInfo extends JceStruct {
    public int type = 0;
    public byte[] sig = null;

    public QmfTokenInfo() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.sig != null) {
            jceOutputStream.write(this.sig, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.sig = jceInputStream.read(new byte[1], 1, false);
    }
}
