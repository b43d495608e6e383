package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The server public key sent in Extra with an anonymous uid reply.
 */
public final class WnsCmdGetAnonyUidExtraRsp extends JceStruct {
    public byte[] pubKey = null;

    public WnsCmdGetAnonyUidExtraRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pubKey != null) {
            jceOutputStream.write(this.pubKey, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pubKey = jceInputStream.read(new byte[1], 0, false);
    }
}
