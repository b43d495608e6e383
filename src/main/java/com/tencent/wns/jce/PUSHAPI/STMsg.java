/*
 * Holds two longs, a byte array, a flag byte and a tag string, and converts them to and from the
 * JCE tag stream. readFrom reads tags 0 and 1 with true and tags 2 to 4 with false, and it builds
 * the static byte-array template before reading tag 1. writeTo emits all five tags and checks only
 * msgTag for null. Push uses STMsg as the element template of its message list, and the getters
 * and setters expose addTime, data and flag.
 */
package com.tencent.wns.jce.PUSHAPI;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class STMsg extends JceStruct implements Cloneable {
    // Template that tells the decoder to read a byte array
    public static byte[] defaultData = null;
    public long addTime = 0;
    public long expTime = 0;
    public byte flag = 0;
    public byte[] data = null;
    public String msgTag = "";

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.addTime, "AddTime");
        displayer.display(this.data, "Data");
        displayer.display(this.flag, "Flag");
        displayer.display(this.expTime, "ExpTime");
        displayer.display(this.msgTag, "MsgTag");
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
        this.addTime = jceInputStream.read(this.addTime, 0, true);
        if (defaultData == null) {
            byte[] bytes = new byte[1];
            defaultData = bytes;
            bytes[0] = 0;
        }
        this.data = jceInputStream.read(defaultData, 1, true);
        this.flag = jceInputStream.read(this.flag, 2, false);
        this.expTime = jceInputStream.read(this.expTime, 3, false);
        this.msgTag = jceInputStream.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.addTime, 0);
        // data is handed to the stream without a null check, unlike msgTag below.
        jceOutputStream.write(this.data, 1);
        jceOutputStream.write(this.flag, 2);
        jceOutputStream.write(this.expTime, 3);
        String msgTag = this.msgTag;
        if (msgTag != null) {
            jceOutputStream.write(msgTag, 4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        STMsg msg = (STMsg) obj;
        return JceUtil.equals(this.addTime, msg.addTime) && JceUtil.equals(this.data, msg.data) && JceUtil.equals(this.flag, msg.flag) && JceUtil.equals(this.expTime, msg.expTime) && JceUtil.equals(this.msgTag, msg.msgTag);
    }

    public long getAddTime() {
        return this.addTime;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this message.
     */
    public byte[] getData() {
        return this.data;
    }

    public byte getFlag() {
        return this.flag;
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

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array change what
     * writeTo emits.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
