/*
 * Holds a login reply made of three byte arrays (gtkeyB2, b2, uid) at tags 0 to 2 and a string uid
 * at tag 3, and carries it through JCE encoding, decoding, printing, comparing and copying. It is
 * also the nested type decoded at tag 6 of WnsCmdGetUidByBusiIdRsp. It has only the implicit
 * no-argument constructor, so fields are filled by readFrom or by direct assignment, and the
 * getters hand out the stored arrays.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdLoginRsp extends JceStruct implements Cloneable {
    /**
     * All four fields are optional on the wire and start as null or as an empty string. Because
     * writeTo keeps any non-null string, a fresh reply writes only tag 3, holding the empty sUid.
     */
    public byte[] gtkeyB2 = null;
    public byte[] b2 = null;
    public byte[] uid = null;
    public String sUid = "";

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.gtkeyB2, "GTKEY_B2");
        jceDisplayer.display(this.b2, "B2");
        jceDisplayer.display(this.uid, "UID");
        jceDisplayer.display(this.sUid, "sUID");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.gtkeyB2 != null) {
            jceOutputStream.write(this.gtkeyB2, 0);
        }
        if (this.b2 != null) {
            jceOutputStream.write(this.b2, 1);
        }
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 2);
        }
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 3);
        }
    }

    /**
     * One one-byte prototype per byte-array tag, built lazily in readFrom and shared by all
     * instances.
     */
    public static byte[] gtkeyB2Default;

    public static byte[] b2Default;

    public static byte[] uidDefault;


    /**
     * Reads tags 0 to 3 in order, creating each prototype just before its read. No tag is
     * required, so a partial reply still decodes.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (gtkeyB2Default == null) {
            gtkeyB2Default = new byte[1];
            gtkeyB2Default[0] = 0;
        }
        this.gtkeyB2 = jceInputStream.read(gtkeyB2Default, 0, false);

        if (b2Default == null) {
            b2Default = new byte[1];
            b2Default[0] = 0;
        }
        this.b2 = jceInputStream.read(b2Default, 1, false);

        if (uidDefault == null) {
            uidDefault = new byte[1];
            uidDefault[0] = 0;
        }
        this.uid = jceInputStream.read(uidDefault, 2, false);

        this.sUid = jceInputStream.readString(3, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdLoginRsp wnsCmdLoginRsp = (WnsCmdLoginRsp) obj;
            return JceUtil.equals(this.gtkeyB2, wnsCmdLoginRsp.gtkeyB2) && JceUtil.equals(this.b2, wnsCmdLoginRsp.b2) && JceUtil.equals(this.uid, wnsCmdLoginRsp.uid) && JceUtil.equals(this.sUid, wnsCmdLoginRsp.sUid);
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


    /**
     * The getters return the stored array itself, so a caller that changes the bytes changes this
     * object.
     */
    public byte[] getGtkeyB2() {
        return gtkeyB2;
    }

    public byte[] getB2() {
        return b2;
    }

    public byte[] getUid() {
        return uid;
    }
}
