/*
 * Holds a logout message made of a byte-array uid at tag 0 and a string uid at tag 1, both
 * optional, and encodes, decodes, prints, compares and shallow-copies it through the JCE struct
 * methods.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdLoginOff extends JceStruct implements Cloneable {
    public byte[] uid = null;
    public String sUid = "";

    public WnsCmdLoginOff() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(uid, "UID");
        jceDisplayer.display(sUid, "sUID");
    }

    /**
     * A field is left out of the output when it is null, so an object with both fields null writes
     * nothing.
     */
    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 1);
        }
    }

    /**
     * One-byte prototype for decoding tag 0; it is created on the first readFrom and shared across
     * instances.
     */
    public static byte[] uidDefault;


    /**
     * Both reads are optional, so a stream that carries neither tag still decodes without error.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (uidDefault == null) {
            uidDefault = new byte[1];
            uidDefault[0] = 0;
        }
        this.uid = jceInputStream.read(uidDefault, 0, false);
        this.sUid = jceInputStream.readString(1, false);
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public WnsCmdLoginOff(byte[] uid, String sUid) {
        this.uid = uid;
        this.sUid = sUid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdLoginOff wnsCmdLoginOff = (WnsCmdLoginOff) obj;
            return JceUtil.equals(this.uid, wnsCmdLoginOff.uid) && JceUtil.equals(this.sUid, wnsCmdLoginOff.sUid);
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
