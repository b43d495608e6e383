/*
 * Holds a push-registration reply made of a byte-array uid and a string uid, encoded and decoded
 * at JCE tags 1 and 2, with display, equals and shallow clone support through the JCE struct
 * methods.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdPushRegisterRsp extends JceStruct implements Cloneable {
    public byte[] uid = null;
    public String sUid = "";

    public WnsCmdPushRegisterRsp() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);

        jceDisplayer.display(uid, "UID");
        jceDisplayer.display(sUid, "sUID");
    }

    /**
     * The uid goes to tag 1, not tag 0, and readFrom reads it from tag 1 as well, so the two
     * methods stay aligned. Changing the tag in one method without the other would lose the uid.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 1);
        }
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 2);
        }
    }

    /**
     * Shared one-byte prototype for decoding tag 1, created on the first readFrom.
     */
    public static byte[] uidDefault;


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (uidDefault == null) {
            uidDefault = new byte[1];
            uidDefault[0] = 0;
        }
        this.uid = jceInputStream.read(uidDefault, 1, false);
        this.sUid = jceInputStream.readString(2, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdPushRegisterRsp wnsCmdPushRegisterRsp = (WnsCmdPushRegisterRsp) obj;
            return JceUtil.equals(this.uid, wnsCmdPushRegisterRsp.uid) && JceUtil.equals(this.sUid, wnsCmdPushRegisterRsp.sUid);
        }
    }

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
