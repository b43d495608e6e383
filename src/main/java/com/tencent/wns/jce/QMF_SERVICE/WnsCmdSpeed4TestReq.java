/*
 * Holds a request carrying two optional lists, with WnsIpInfo entries at tag 0 and
 * WnsReportTestIpInfo entries at tag 1, and moves it through JCE encoding, decoding, printing,
 * comparison and shallow copying. readFrom decodes each list against a static one-element
 * prototype list that it builds on first use and then shares across instances.
 */
package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;
import d.k.b.a.JceUtil;

import java.util.ArrayList;

public final class WnsCmdSpeed4TestReq extends JceStruct implements Cloneable {
    /**
     * Both lists stay null until they are set or decoded, and a null list is left out of the
     * output.
     */
    public ArrayList<WnsIpInfo> speed4test = null;
    public ArrayList<WnsReportTestIpInfo> testIpInfo = null;

    public WnsCmdSpeed4TestReq() {
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);

        jceDisplayer.display(speed4test, "speed4test");
        jceDisplayer.display(testIpInfo, "test_ip_info");
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.speed4test != null) {
            jceOutputStream.write(this.speed4test, 0);
        }
        if (this.testIpInfo != null) {
            jceOutputStream.write(this.testIpInfo, 1);
        }
    }

    /**
     * Each prototype list holds one element that serves as the element prototype when decoding its
     * tag.
     */
    public static ArrayList<WnsIpInfo> speed4testTemplate;

    public static ArrayList<WnsReportTestIpInfo> testIpInfoTemplate;


    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (speed4testTemplate == null) {
            speed4testTemplate = new ArrayList<WnsIpInfo>();
            WnsIpInfo wnsIpInfo = new WnsIpInfo();
            speed4testTemplate.add(wnsIpInfo);
        }
        // The result is cast to a raw ArrayList, so the element type depends on the prototype's
        // element and is not checked by the compiler.
        this.speed4test = (ArrayList) jceInputStream.read(speed4testTemplate, 0, false);

        if (testIpInfoTemplate == null) {
            testIpInfoTemplate = new ArrayList<WnsReportTestIpInfo>();
            WnsReportTestIpInfo wnsReportTestIpInfo = new WnsReportTestIpInfo();
            testIpInfoTemplate.add(wnsReportTestIpInfo);
        }
        this.testIpInfo = (ArrayList) jceInputStream.read(testIpInfoTemplate, 1, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            WnsCmdSpeed4TestReq wnsCmdSpeed4TestReq = (WnsCmdSpeed4TestReq) obj;
            return JceUtil.equals(this.speed4test, wnsCmdSpeed4TestReq.speed4test) && JceUtil.equals(this.testIpInfo, wnsCmdSpeed4TestReq.testIpInfo);
        }
    }

    /**
     * Shallow copy: the clone shares both lists with the original.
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
