/*
 * Holds a handshake request made of an int type and an optional connection-manager info record,
 * and encodes, decodes, prints, compares and copies it through the JCE struct methods. writeTo
 * puts type at tag 0 and writes the record at tag 1 only when it is non-null; readFrom mirrors
 * that layout and treats tag 0 as required.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdHandShakeReq extends JceStruct implements Cloneable {
    public int type = 0;
    public SdkConnMgrInfo mgrInfo = null;

    public WnsCmdHandShakeReq() {
    }

    /**
     * Appends each field under its label, indented to the given level, to build a readable dump.
     */
    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(type, "type");
        jceDisplayer.display(mgrInfo, "mgr_info");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.mgrInfo != null) {
            jceOutputStream.write(this.mgrInfo, 1);
        }
    }

    /**
     * Prototype for decoding tag 1; it is created on the first readFrom and then shared by all
     * instances.
     */
    public static SdkConnMgrInfo sdkConnMgrInfoTemplate;

    /**
     * Tag 0 is read as required, so decoding fails if the stream lacks it, while tag 1 may be
     * absent.
     */
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        if (sdkConnMgrInfoTemplate == null) {
            sdkConnMgrInfoTemplate = new SdkConnMgrInfo();
        }
        this.mgrInfo = (SdkConnMgrInfo) jceInputStream.read(sdkConnMgrInfoTemplate, 1, false);
    }

    public WnsCmdHandShakeReq(int type, SdkConnMgrInfo mgrInfo) {
        this.type = type;
        this.mgrInfo = mgrInfo;
    }

    /**
     * A null argument gives false; otherwise type and mgrInfo are compared pairwise through
     * JceUtil.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdHandShakeReq wnsCmdHandShakeReq = (WnsCmdHandShakeReq) obj;
            return JceUtil.equals(this.type, wnsCmdHandShakeReq.type) && JceUtil.equals(this.mgrInfo, wnsCmdHandShakeReq.mgrInfo);
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same mgrInfo object.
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
