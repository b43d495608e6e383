/*
 * Holds a handshake reply made of an int type, an optional list of redirect IP entries, two byte
 * flags and a client-info string, and moves it through the JCE struct methods. readFrom needs tag
 * 0 to be present and decodes the list against a shared one-element prototype list. writeTo omits
 * the list and the string when they are null. equals compares all five fields through JceUtil, and
 * clone returns a shallow copy.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

import java.util.ArrayList;

public final class WnsCmdHandShakeRsp extends JceStruct implements Cloneable {
    public int type = 0;
    /**
     * Stays null until it is decoded or set; a null list is not written, so the peer sees tag 1 as
     * absent.
     */
    public ArrayList<WnsIpInfo> redirect = null;
    public byte uprinciple = 0;
    public String clientInfo = "";
    public byte crossOpr = 0;

    public WnsCmdHandShakeRsp() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(type, "type");
        jceDisplayer.display(redirect, "redirect");
        jceDisplayer.display(uprinciple, "uprinciple");
        jceDisplayer.display(clientInfo, "clientinfo");
        jceDisplayer.display(crossOpr, "cross_opr");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.redirect != null) {
            jceOutputStream.write(this.redirect, 1);
        }
        // The byte flags at tags 2 and 4 are always written, even when they are zero.
        jceOutputStream.write(this.uprinciple, 2);
        if (this.clientInfo != null) {
            jceOutputStream.write(this.clientInfo, 3);
        }
        jceOutputStream.write(this.crossOpr, 4);
    }

    /**
     * One-element list whose single WnsIpInfo is the element prototype for decoding tag 1; it is
     * built on the first readFrom and shared by all instances.
     */
    public static ArrayList<WnsIpInfo> ipInfoTemplate;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        if (ipInfoTemplate == null) {
            ipInfoTemplate = new ArrayList<WnsIpInfo>();
            WnsIpInfo ipinfo = new WnsIpInfo();
            ipInfoTemplate.add(ipinfo);
        }
        this.redirect = (ArrayList) jceInputStream.read(ipInfoTemplate, 1, false);
        // Optional fields keep their current values when their tags are absent; for example,
        // uprinciple stays 0 on a fresh object.
        this.uprinciple = jceInputStream.read(this.uprinciple, 2, false);
        this.clientInfo = jceInputStream.readString(3, false);
        this.crossOpr = jceInputStream.read(this.crossOpr, 4, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdHandShakeRsp wnsCmdHandShakeRsp = (WnsCmdHandShakeRsp) obj;
            return JceUtil.equals(this.type, wnsCmdHandShakeRsp.type) && JceUtil.equals(this.redirect, wnsCmdHandShakeRsp.redirect) && JceUtil.equals(this.uprinciple, wnsCmdHandShakeRsp.uprinciple) && JceUtil.equals(this.clientInfo, wnsCmdHandShakeRsp.clientInfo) && JceUtil.equals(this.crossOpr, wnsCmdHandShakeRsp.crossOpr);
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
