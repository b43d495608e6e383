package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Connection state sent with handshakes and heartbeats.
 */
public final class SdkConnMgrInfo extends JceStruct {
    public byte ipPrinciple = 0;
    public byte apnType = 0;
    public byte isBackground = 0;

    public SdkConnMgrInfo() {
    }

    public SdkConnMgrInfo(byte ipPrinciple, byte apnType, byte isBackground) {
        this.ipPrinciple = ipPrinciple;
        this.apnType = apnType;
        this.isBackground = isBackground;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ipPrinciple, 0);
        jceOutputStream.write(this.apnType, 1);
        jceOutputStream.write(this.isBackground, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ipPrinciple = jceInputStream.read(this.ipPrinciple, 0, false);
        this.apnType = jceInputStream.read(this.apnType, 1, false);
        this.isBackground = jceInputStream.read(this.isBackground, 2, false);
    }
}
