package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.c_2;
import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;
import d.k.b.a.h_2;

import java.util.ArrayList;

/**
 * The numbers 0 to 4 in d and e belong to the same fields. Changing a number on one side only
 * makes reading and writing disagree.
 */
public final class Push extends g_2 implements Cloneable {
    // Templates that tell the decoder which element types to read
    public static byte[] defaultBytes = null;
    public static ArrayList<STMsg> defaultMsgs = null;
    public String mark = "";
    public ArrayList<STMsg> msgList = null;
    public long ptime = 0;
    public String uid = "";
    public byte[] uidBytes = null;

    /**
     * Labels are fixed text, separate from the field names. Renaming uidBytes or msgList leaves
     * "UID" and "vecMsg" as they are.
     */
    @Override
    public void b(StringBuilder sb, int level) {
        c_2 displayer = new c_2(sb, level);
        displayer.n(this.uidBytes, "UID");
        displayer.f(this.ptime, "ptime");
        displayer.j(this.msgList, "vecMsg");
        displayer.i(this.mark, "Mark");
        displayer.i(this.uid, "sUID");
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
        // The template is made on the first read and then shared by every Push, so nothing should
        // write into it.
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.uidBytes = jceInputStream.k(defaultBytes, 0, false);
        this.ptime = jceInputStream.f(this.ptime, 1, false);
        if (defaultMsgs == null) {
            defaultMsgs = new ArrayList<>();
            defaultMsgs.add(new STMsg());
        }
        this.msgList = (ArrayList) jceInputStream.h(defaultMsgs, 2, false);
        this.mark = jceInputStream.y(3, false);
        this.uid = jceInputStream.y(4, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        // Null references are skipped rather than written. Primitives such as ptime are always
        // written, even when still 0.
        byte[] bytes = this.uidBytes;
        if (bytes != null) {
            jceOutputStream.r(bytes, 0);
        }
        jceOutputStream.j(this.ptime, 1);
        ArrayList<STMsg> msgs = this.msgList;
        if (msgs != null) {
            jceOutputStream.n(msgs, 2);
        }
        String mark = this.mark;
        if (mark != null) {
            jceOutputStream.m(mark, 3);
        }
        String uid = this.uid;
        if (uid != null) {
            jceOutputStream.m(uid, 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any non-null object is cast to Push, so compare only against another Push.
        Push push = (Push) obj;
        return h_2.d(this.uidBytes, push.uidBytes) && h_2.c(this.ptime, push.ptime) && h_2.d(this.msgList, push.msgList) && h_2.d(this.mark, push.mark) && h_2.d(this.uid, push.uid);
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 and prints a stack trace on each call. This agrees with
        // equals, but all instances share one hash bucket.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
