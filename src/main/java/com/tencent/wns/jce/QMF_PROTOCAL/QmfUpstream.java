package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceDisplayer;
import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * A request to the access server: sequence, app and account, session, command and device info,
 * token, client address, the business body and Extra map, flags and retry/compression control.
 */
public final class QmfUpstream extends JceStruct {
    public int seq = 0;
    public int appId = 0;
    public long uin = 0;
    public String sessionId = "";
    public String serviceCmd = "";
    public String deviceInfo = "";
    public QmfTokenInfo token = null;
    public QmfClientIpInfo ipInfo = null;
    public byte[] busiBuff = null;
    public byte[] extra = null;
    public int flag = 0;
    public long clientSequence = 0;
    public RetryInfo retryInfo = null;
    public QmfBusiControl busiControl = null;
    public String extraInfo = "";
    public String flowId = "";

    public QmfUpstream() {
    }

    public QmfUpstream(int seq, int appId, long uin, String sessionId, String serviceCmd, String deviceInfo, QmfTokenInfo token, QmfClientIpInfo ipInfo, byte[] busiBuff, byte[] extra, int flag, long clientSequence, RetryInfo retryInfo, QmfBusiControl busiControl, String extraInfo, String flowId) {
        this.seq = seq;
        this.appId = appId;
        this.uin = uin;
        this.sessionId = sessionId;
        this.serviceCmd = serviceCmd;
        this.deviceInfo = deviceInfo;
        this.token = token;
        this.ipInfo = ipInfo;
        this.busiBuff = busiBuff;
        this.extra = extra;
        this.flag = flag;
        this.clientSequence = clientSequence;
        this.retryInfo = retryInfo;
        this.busiControl = busiControl;
        this.extraInfo = extraInfo;
        this.flowId = flowId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seq, 0);
        jceOutputStream.write(this.appId, 1);
        jceOutputStream.write(this.uin, 2);
        if (this.sessionId != null) {
            jceOutputStream.write(this.sessionId, 3);
        }
        if (this.serviceCmd != null) {
            jceOutputStream.write(this.serviceCmd, 4);
        }
        if (this.deviceInfo != null) {
            jceOutputStream.write(this.deviceInfo, 5);
        }
        if (this.token != null) {
            jceOutputStream.write(this.token, 6);
        }
        if (this.ipInfo != null) {
            jceOutputStream.write(this.ipInfo, 7);
        }
        if (this.busiBuff != null) {
            jceOutputStream.write(this.busiBuff, 8);
        }
        if (this.extra != null) {
            jceOutputStream.write(this.extra, 9);
        }
        jceOutputStream.write(this.flag, 10);
        jceOutputStream.write(this.clientSequence, 11);
        if (this.retryInfo != null) {
            jceOutputStream.write(this.retryInfo, 12);
        }
        if (this.busiControl != null) {
            jceOutputStream.write(this.busiControl, 13);
        }
        if (this.extraInfo != null) {
            jceOutputStream.write(this.extraInfo, 14);
        }
        if (this.flowId != null) {
            jceOutputStream.write(this.flowId, 15);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.appId = jceInputStream.read(this.appId, 1, false);
        this.uin = jceInputStream.read(this.uin, 2, false);
        this.sessionId = jceInputStream.readString(3, false);
        this.serviceCmd = jceInputStream.readString(4, false);
        this.deviceInfo = jceInputStream.readString(5, false);
        this.token = jceInputStream.read(new QmfTokenInfo(), 6, false);
        this.ipInfo = jceInputStream.read(new QmfClientIpInfo(), 7, false);
        this.busiBuff = jceInputStream.read(new byte[1], 8, false);
        this.extra = jceInputStream.read(new byte[1], 9, false);
        this.flag = jceInputStream.read(this.flag, 10, false);
        this.clientSequence = jceInputStream.read(this.clientSequence, 11, false);
        this.retryInfo = jceInputStream.read(new RetryInfo(), 12, false);
        this.busiControl = jceInputStream.read(new QmfBusiControl(), 13, false);
        this.extraInfo = jceInputStream.readString(14, false);
        this.flowId = jceInputStream.readString(15, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.seq, "seq");
        displayer.display(this.appId, "appId");
        displayer.display(this.uin, "uin");
        displayer.display(this.sessionId, "sessionId");
        displayer.display(this.serviceCmd, "serviceCmd");
        displayer.display(this.deviceInfo, "deviceInfo");
        displayer.display(this.token, "token");
        displayer.display(this.ipInfo, "ipInfo");
        displayer.display(this.busiBuff, "busiBuff");
        displayer.display(this.extra, "extra");
        displayer.display(this.flag, "flag");
        displayer.display(this.clientSequence, "clientSequence");
        displayer.display(this.retryInfo, "retryInfo");
        displayer.display(this.busiControl, "busiControl");
        displayer.display(this.extraInfo, "extraInfo");
        displayer.display(this.flowId, "flowId");
    }
}
