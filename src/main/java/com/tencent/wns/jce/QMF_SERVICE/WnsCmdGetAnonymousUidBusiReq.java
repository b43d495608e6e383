package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Asks for an anonymous uid; the reply is encrypted with the key agreed from pubKey unless
 * fallback is 1.
 */
public final class WnsCmdGetAnonymousUidBusiReq extends JceStruct {
    public byte[] pubKey = null;
    public byte[] anonyBuff = null;
    public byte fallback = 0;

    public WnsCmdGetAnonymousUidBusiReq() {
    }

    public WnsCmdGetAnonymousUidBusiReq(byte[] pubKey, byte[] anonyBuff, byte fallback) {
        this.pubKey = pubKey;
        this.anonyBuff = anonyBuff;
        this.fallback = fallback;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.pubKey != null) {
            jceOutputStream.write(this.pubKey, 0);
        }
        if (this.anonyBuff != null) {
            jceOutputStream.write(this.anonyBuff, 1);
        }
        jceOutputStream.write(this.fallback, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.pubKey = jceInputStream.read(new byte[1], 0, false);
        this.anonyBuff = jceInputStream.read(new byte[1], 1, false);
        this.fallback = jceInputStream.read(this.fallback, 2, false);
    }
}
