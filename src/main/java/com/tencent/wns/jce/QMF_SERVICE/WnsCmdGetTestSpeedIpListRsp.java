package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The addresses to speed-test.
 */
public final class WnsCmdGetTestSpeedIpListRsp extends JceStruct {
    public ArrayList<WnsSpeedTestIpInfo> ipList = null;

    public WnsCmdGetTestSpeedIpListRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.ipList != null) {
            jceOutputStream.write(this.ipList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ipList = jceInputStream.read(new ArrayList<>(Collections.singletonList(new WnsSpeedTestIpInfo())), 0, false);
    }
}
