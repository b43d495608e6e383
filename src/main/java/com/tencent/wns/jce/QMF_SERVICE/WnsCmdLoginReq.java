/*
 * Holds a login request made of a byte-array uid, a device token, an int flag and a string uid,
 * and maps it to and from JCE tags 0 to 3. writeTo drops the byte arrays and the string when they
 * are null but always writes flag. readFrom reads the same tags as optional, using two static
 * one-byte prototypes that it creates on first use.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdLoginReq extends JceStruct implements Cloneable {
    public byte[] uid = null;
    /**
     * Device token bytes for tag 1; this is null unless it is set, and a null value is omitted
     * from the output.
     */
    public byte[] deviceToken = null;
    public int flag = 0;
    public String sUid = "";

    public WnsCmdLoginReq() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);

        jceDisplayer.display(this.uid, "UID");
        jceDisplayer.display(this.deviceToken, "devicetoken");
        jceDisplayer.display(this.flag, "flag");
        jceDisplayer.display(this.sUid, "sUID");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        if (this.deviceToken != null) {
            jceOutputStream.write(this.deviceToken, 1);
        }
        // flag is written unconditionally, so tag 2 is present even when its value is 0.
        jceOutputStream.write(this.flag, 2);
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 3);
        }
    }

    /**
     * Separate prototype arrays for tags 0 and 1, shared by every instance once readFrom has
     * created them.
     */
    public static byte[] uidDefault;

    public static byte[] deviceTokenDefault;


    /**
     * Each prototype is built just before the read that needs it. flag keeps its current value
     * when tag 2 is absent.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (uidDefault == null) {
            uidDefault = new byte[1];
            uidDefault[0] = 0;
        }
        this.uid = jceInputStream.read(uidDefault, 0, false);

        if (deviceTokenDefault == null) {
            deviceTokenDefault = new byte[1];
            deviceTokenDefault[0] = 0;
        }
        this.deviceToken = jceInputStream.read(deviceTokenDefault, 1, false);
        this.flag = jceInputStream.read(this.flag, 2, false);
        this.sUid = jceInputStream.readString(3, false);
    }

    /**
     * Assigns the arguments directly, so the arrays stay shared with the caller.
     */
    public WnsCmdLoginReq(byte[] uid, byte[] deviceToken, int flag, String sUid) {
        this.uid = uid;
        this.deviceToken = deviceToken;
        this.flag = flag;
        this.sUid = sUid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdLoginReq wnsCmdLoginReq = (WnsCmdLoginReq) obj;
            return JceUtil.equals(this.uid, wnsCmdLoginReq.uid) && JceUtil.equals(this.deviceToken, wnsCmdLoginReq.deviceToken) && JceUtil.equals(this.flag, wnsCmdLoginReq.flag) && JceUtil.equals(this.sUid, wnsCmdLoginReq.sUid);
        }
    }

    /**
     * Object.clone gives a shallow copy, so the uid and deviceToken arrays are shared with the
     * original.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
        }
        return obj;
    }

    @Override
    public int hashCode() {

        int result = 0;

        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
