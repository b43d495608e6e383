package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The client address sent upstream.
 */
public final class QmfClientIpInfo extends JceStruct {
    public byte ipType = 0;
    public short port = 0;
    public int ip = 0;
    public byte[] ipv6 = null;

    public QmfClientIpInfo() {
    }

    public QmfClientIpInfo(byte ipType, short port, int ip, byte[] ipv6) {
        this.ipType = ipType;
        this.port = port;
        this.ip = ip;
        this.ipv6 = ipv6;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ipType, 0);
        jceOutputStream.write(this.port, 1);
        jceOutputStream.write(this.ip, 2);
        if (this.ipv6 != null) {
            jceOutputStream.write(this.ipv6, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ipType = jceInputStream.read(this.ipType, 0, false);
        this.port = jceInputStream.read(this.port, 1, false);
        this.ip = jceInputStream.read(this.ip, 2, false);
        this.ipv6 = jceInputStream.read(new byte[1], 3, false);
    }
}
