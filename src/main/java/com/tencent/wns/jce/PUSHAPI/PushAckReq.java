package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.c_2;
import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;
import d.k.b.a.h_2;

/**
 * The numbers 0 to 4 pair each field across d and e. Keep both sides the same when adding or
 * moving a field.
 */
public final class PushAckReq extends g_2 implements Cloneable {
    public String attachInfo = "";
    public String cmd = "";
    public byte isBackground = 0;
    public long seq = 0;
    public long time = 0;

    public PushAckReq() {
    }

    /**
     * Arguments are stored as given. A null cmd or attachInfo is later left out by e instead of
     * being written.
     */
    public PushAckReq(String cmd, long seq, long time, String attachInfo, byte isBackground) {
        this.cmd = cmd;
        this.seq = seq;
        this.time = time;
        this.attachInfo = attachInfo;
        this.isBackground = isBackground;
    }

    /**
     * Label text such as "stCmd" and "iIsBackground" is fixed and separate from the field names.
     */
    @Override
    public void b(StringBuilder sb, int level) {
        c_2 displayer = new c_2(sb, level);
        displayer.i(this.cmd, "stCmd");
        displayer.f(this.seq, "uSeq");
        displayer.f(this.time, "uTime");
        displayer.i(this.attachInfo, "strAttachInfo");
        displayer.a(this.isBackground, "iIsBackground");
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
    public void d(e_2 jceInputStream) {
        this.cmd = jceInputStream.y(0, false);
        this.seq = jceInputStream.f(this.seq, 1, false);
        this.time = jceInputStream.f(this.time, 2, false);
        this.attachInfo = jceInputStream.y(3, false);
        // isBackground is a single byte on both sides, read with b and written with f, and may
        // hold any byte value.
        this.isBackground = jceInputStream.b(this.isBackground, 4, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        String cmd = this.cmd;
        if (cmd != null) {
            jceOutputStream.m(cmd, 0);
        }
        jceOutputStream.j(this.seq, 1);
        jceOutputStream.j(this.time, 2);
        String attachInfo = this.attachInfo;
        if (attachInfo != null) {
            jceOutputStream.m(attachInfo, 3);
        }
        jceOutputStream.f(this.isBackground, 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Cast without a type check, so compare only against another PushAckReq.
        PushAckReq pushAckReq = (PushAckReq) obj;
        return h_2.d(this.cmd, pushAckReq.cmd) && h_2.c(this.seq, pushAckReq.seq) && h_2.c(this.time, pushAckReq.time) && h_2.d(this.attachInfo, pushAckReq.attachInfo) && h_2.a(this.isBackground, pushAckReq.isBackground);
    }

    @Override
    public int hashCode() {
        // Always returns 0 after printing a stack trace, so all instances land in one hash bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
