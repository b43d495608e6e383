/*
 * Holds a command string, two longs, an attachment string and a byte flag, and moves them through
 * the JCE tag stream as tags 0 to 4. readFrom reads every tag with false as the last argument.
 * writeTo skips the two strings when they are null but always writes the three numbers. equals
 * compares all five fields in tag order.
 */
package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

/**
 * The numbers 0 to 4 pair each field across readFrom and writeTo. Keep both sides the same when adding or
 * moving a field.
 */
public final class PushAckReq extends JceStruct implements Cloneable {
    public String attachInfo = "";
    public String cmd = "";
    public byte isBackground = 0;
    public long seq = 0;
    public long time = 0;

    public PushAckReq() {
    }

    /**
     * The arguments come in tag order, from cmd at tag 0 through isBackground at tag 4, so a call
     * lists the values in their encoded order.
     */
    public PushAckReq(String cmd, long seq, long time, String attachInfo, byte isBackground) {
        this.cmd = cmd;
        this.seq = seq;
        this.time = time;
        this.attachInfo = attachInfo;
        this.isBackground = isBackground;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        // The labels carry prefixes that the field names lack; for example, cmd appears as stCmd
        // and seq as uSeq.
        displayer.display(this.cmd, "stCmd");
        displayer.display(this.seq, "uSeq");
        displayer.display(this.time, "uTime");
        displayer.display(this.attachInfo, "strAttachInfo");
        displayer.display(this.isBackground, "iIsBackground");
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cmd = jceInputStream.readString(0, false);
        this.seq = jceInputStream.read(this.seq, 1, false);
        this.time = jceInputStream.read(this.time, 2, false);
        this.attachInfo = jceInputStream.readString(3, false);
        this.isBackground = jceInputStream.read(this.isBackground, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        String cmd = this.cmd;
        if (cmd != null) {
            jceOutputStream.write(cmd, 0);
        }
        // seq, time and isBackground are written even when they are zero, while a null cmd or
        // attachInfo leaves tag 0 or tag 3 out.
        jceOutputStream.write(this.seq, 1);
        jceOutputStream.write(this.time, 2);
        String attachInfo = this.attachInfo;
        if (attachInfo != null) {
            jceOutputStream.write(attachInfo, 3);
        }
        jceOutputStream.write(this.isBackground, 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        PushAckReq pushAckReq = (PushAckReq) obj;
        // Compares the fields in tag order and stops at the first one that differs.
        return JceUtil.equals(this.cmd, pushAckReq.cmd) && JceUtil.equals(this.seq, pushAckReq.seq) && JceUtil.equals(this.time, pushAckReq.time) && JceUtil.equals(this.attachInfo, pushAckReq.attachInfo) && JceUtil.equals(this.isBackground, pushAckReq.isBackground);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
