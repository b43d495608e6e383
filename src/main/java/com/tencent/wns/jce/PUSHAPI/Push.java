/*
 * Holds a byte array, a long, a list of STMsg entries and two strings, and converts them to and
 * from the JCE tag stream. readFrom fills each field from tags 0 to 4 in order. On first use it
 * builds the shared static templates so the decoder knows the byte-array and list element types.
 * writeTo emits the same tags but leaves out any reference field that is null. display prints the
 * fields under fixed labels, and equals compares all five fields.
 */
package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

import java.util.ArrayList;

/**
 * The numbers 0 to 4 in readFrom and writeTo belong to the same fields. Changing a number on one side only
 * makes reading and writing disagree.
 */
public final class Push extends JceStruct implements Cloneable {
    // Templates that tell the decoder which element types to read
    public static byte[] defaultBytes = null;
    /**
     * Both templates are static, so the first readFrom in the process builds them and every later
     * call on any instance reuses them.
     */
    public static ArrayList<STMsg> defaultMsgs = null;
    public String mark = "";
    public ArrayList<STMsg> msgList = null;
    public long ptime = 0;
    public String uid = "";
    public byte[] uidBytes = null;

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        // The labels are fixed strings that differ from the field names: uidBytes shows as UID,
        // msgList as vecMsg and uid as sUID.
        displayer.display(this.uidBytes, "UID");
        displayer.display(this.ptime, "ptime");
        displayer.display(this.msgList, "vecMsg");
        displayer.display(this.mark, "Mark");
        displayer.display(this.uid, "sUID");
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
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.uidBytes = jceInputStream.read(defaultBytes, 0, false);
        this.ptime = jceInputStream.read(this.ptime, 1, false);
        if (defaultMsgs == null) {
            defaultMsgs = new ArrayList<>();
            defaultMsgs.add(new STMsg());
        }
        this.msgList = (ArrayList) jceInputStream.read(defaultMsgs, 2, false);
        this.mark = jceInputStream.readString(3, false);
        this.uid = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        byte[] bytes = this.uidBytes;
        // Only ptime is written unconditionally. A null uidBytes, msgList, mark or uid leaves its
        // tag out of the stream entirely.
        if (bytes != null) {
            jceOutputStream.write(bytes, 0);
        }
        jceOutputStream.write(this.ptime, 1);
        ArrayList<STMsg> msgs = this.msgList;
        if (msgs != null) {
            jceOutputStream.write(msgs, 2);
        }
        String mark = this.mark;
        if (mark != null) {
            jceOutputStream.write(mark, 3);
        }
        String uid = this.uid;
        if (uid != null) {
            jceOutputStream.write(uid, 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Push push = (Push) obj;
        return JceUtil.equals(this.uidBytes, push.uidBytes) && JceUtil.equals(this.ptime, push.ptime) && JceUtil.equals(this.msgList, push.msgList) && JceUtil.equals(this.mark, push.mark) && JceUtil.equals(this.uid, push.uid);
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
