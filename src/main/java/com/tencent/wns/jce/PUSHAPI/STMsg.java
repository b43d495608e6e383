package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.c_2;
import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;
import d.k.b.a.h_2;

/**
 * Only data and msgTag can hold null. Every other field is primitive and is always written.
 */
public final class STMsg extends g_2 implements Cloneable {
    // Template that tells the decoder to read a byte array
    public static byte[] defaultData = null;
    public long addTime = 0;
    public long expTime = 0;
    public byte flag = 0;
    public byte[] data = null;
    public String msgTag = "";

    @Override
    public void b(StringBuilder sb, int level) {
        c_2 displayer = new c_2(sb, level);
        displayer.f(this.addTime, "AddTime");
        displayer.n(this.data, "Data");
        displayer.a(this.flag, "Flag");
        displayer.f(this.expTime, "ExpTime");
        displayer.i(this.msgTag, "MsgTag");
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
        // addTime and data pass true and the rest pass false. Keep each flag with its field when
        // renumbering.
        this.addTime = jceInputStream.f(this.addTime, 0, true);
        // Made on the first read and shared by every STMsg afterward, so its contents must stay
        // untouched.
        if (defaultData == null) {
            byte[] bytes = new byte[1];
            defaultData = bytes;
            bytes[0] = 0;
        }
        this.data = jceInputStream.k(defaultData, 1, true);
        this.flag = jceInputStream.b(this.flag, 2, false);
        this.expTime = jceInputStream.f(this.expTime, 3, false);
        this.msgTag = jceInputStream.y(4, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        jceOutputStream.j(this.addTime, 0);
        // data must be non-null here. Unlike msgTag, it is passed on without a check.
        jceOutputStream.r(this.data, 1);
        jceOutputStream.f(this.flag, 2);
        jceOutputStream.j(this.expTime, 3);
        String msgTag = this.msgTag;
        if (msgTag != null) {
            jceOutputStream.m(msgTag, 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        STMsg msg = (STMsg) obj;
        return h_2.c(this.addTime, msg.addTime) && h_2.d(this.data, msg.data) && h_2.a(this.flag, msg.flag) && h_2.c(this.expTime, msg.expTime) && h_2.d(this.msgTag, msg.msgTag);
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * Returns the stored array itself, so changes by the caller show in this message. setData
     * likewise keeps the caller's array.
     */
    public byte[] getData() {
        return this.data;
    }

    public byte getFlag() {
        return this.flag;
    }

    /**
     * Always returns 0 after printing a stack trace on every call.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
