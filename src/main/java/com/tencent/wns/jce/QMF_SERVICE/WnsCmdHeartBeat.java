/*
 * Holds a heartbeat message made of a byte-array uid, an int ptime, an optional connection-manager
 * record, a string uid and two byte flags, and carries it through JCE encoding, decoding,
 * printing, comparison and copying. Every field is optional on read. The prototypes used to decode
 * the byte array and the record are static, built lazily on the first readFrom and shared by every
 * instance.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

public final class WnsCmdHeartBeat extends JceStruct implements Cloneable {
    /**
     * Binary uid, null by default; writeTo skips it when it is null, so tag 0 may be absent on the
     * wire.
     */
    public byte[] uid = null;
    public int ptime = 0;
    public SdkConnMgrInfo mgrInfo = null;
    public String sUid = "";
    public byte isFakeHb = 0;
    public byte sense = 0;

    public WnsCmdHeartBeat() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(uid, "UID");
        jceDisplayer.display(ptime, "ptime");
        jceDisplayer.display(mgrInfo, "mgr_info");
        jceDisplayer.display(sUid, "sUID");
        jceDisplayer.display(isFakeHb, "is_fake_hb");
        jceDisplayer.display(sense, "sense");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        // ptime and both byte flags are always written, so a receiver decoding this output finds
        // tags 1, 4 and 5 even when their values are 0.
        jceOutputStream.write(this.ptime, 1);
        if (this.mgrInfo != null) {
            jceOutputStream.write(this.mgrInfo, 2);
        }
        if (this.sUid != null) {
            jceOutputStream.write(this.sUid, 3);
        }
        jceOutputStream.write(this.isFakeHb, 4);
        jceOutputStream.write(this.sense, 5);
    }

    /**
     * One-byte prototype array for decoding tag 0.
     */
    public static byte[] defaultUid;

    public static SdkConnMgrInfo mgrInfoTemplate;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each prototype is created only while it is still null, so later calls reuse it.
        if (defaultUid == null) {
            defaultUid = new byte[1];
            defaultUid[0] = 0;
        }
        this.uid = jceInputStream.read(defaultUid, 0, false);
        // Primitive reads default to the current field value, so an absent tag leaves ptime,
        // isFakeHb or sense unchanged.
        this.ptime = jceInputStream.read(this.ptime, 1, false);
        if (mgrInfoTemplate == null) {
            mgrInfoTemplate = new SdkConnMgrInfo();
        }
        this.mgrInfo = (SdkConnMgrInfo) jceInputStream.read(mgrInfoTemplate, 2, false);
        this.sUid = jceInputStream.readString(3, false);
        this.isFakeHb = jceInputStream.read(this.isFakeHb, 4, false);
        this.sense = jceInputStream.read(this.sense, 5, false);
    }

    /**
     * Stores the given references as they are, so the byte array and mgrInfo are shared with the
     * caller rather than copied.
     */
    public WnsCmdHeartBeat(byte[] uid, int ptime, SdkConnMgrInfo mgrInfo, String sUid, byte isFakeHb, byte sense) {
        this.uid = uid;
        this.ptime = ptime;
        this.mgrInfo = mgrInfo;
        this.sUid = sUid;
        this.isFakeHb = isFakeHb;
        this.sense = sense;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdHeartBeat wnsCmdHeartBeat = (WnsCmdHeartBeat) obj;
            return JceUtil.equals(this.uid, wnsCmdHeartBeat.uid) && JceUtil.equals(this.ptime, wnsCmdHeartBeat.ptime) && JceUtil.equals(this.mgrInfo, wnsCmdHeartBeat.mgrInfo) && JceUtil.equals(this.sUid, wnsCmdHeartBeat.sUid) && JceUtil.equals(this.isFakeHb, wnsCmdHeartBeat.isFakeHb) && JceUtil.equals(this.sense, wnsCmdHeartBeat.sense);
        }
    }

    /**
     * Shallow copy: uid and mgrInfo are shared with the original.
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
