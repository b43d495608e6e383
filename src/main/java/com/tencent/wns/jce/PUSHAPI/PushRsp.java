package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * The answer to a push: the account uid, push time, mark, whether it was accepted and the uid hash.
 */
public final class PushRsp extends JceStruct {
    public byte[] uid = null;
    public long ptime = 0;
    public String mark = "";
    public byte accepted = 0;
    public String sUid = "";

    public PushRsp() {
    }

    public PushRsp(byte[] uid, long ptime, String mark, byte accepted, String sUid) {
        this.uid = uid;
        this.ptime = ptime;
        this.mark = mark;
        this.accepted = accepted;
        this.sUid = sUid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        jceOutputStream.write(this.ptime, 1);
        if (this.mark != null) {
            jceOutputStream.write(this.mark, 2);
        }
        jceOutputStream.write(this.accepted, 3);
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.read(new byte[1], 0, false);
        this.ptime = jceInputStream.read(this.ptime, 1, false);
        this.mark = jceInputStream.readString(2, false);
        this.accepted = jceInputStream.read(this.accepted, 3, false);
        this.sUid = jceInputStream.readString(4, false);
    }
}
