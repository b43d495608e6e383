package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;

/**
 * Fields 0 to 10 keep the same number and Java type in d and e. platform is a short on both sides,
 * read with i and written with p.
 */
public final class WnsCmdLogUploadReq extends g_2 {
    public int appId = 0;
    public String deviceId = "";
    public int logCount = 0;
    public byte logFlag = 0;
    public byte logType = 0;
    public int netType = 0;
    public int osType = 0;
    public short platform = 0;
    public String sessionId = "";
    public int sdkVersion = 0;
    public long uploadTime = 0;

    @Override
    public void d(e_2 jceInputStream) {
        this.appId = jceInputStream.e(this.appId, 0, true);
        this.logType = jceInputStream.b(this.logType, 1, true);
        this.logFlag = jceInputStream.b(this.logFlag, 2, true);
        this.sdkVersion = jceInputStream.e(this.sdkVersion, 3, true);
        this.osType = jceInputStream.e(this.osType, 4, true);
        // logCount is stored as given. Nothing here ties it to how many logs are actually sent.
        this.logCount = jceInputStream.e(this.logCount, 5, true);
        this.platform = jceInputStream.i(this.platform, 6, true);
        this.netType = jceInputStream.e(this.netType, 7, false);
        this.deviceId = jceInputStream.y(8, false);
        this.uploadTime = jceInputStream.f(this.uploadTime, 9, false);
        this.sessionId = jceInputStream.y(10, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        jceOutputStream.i(this.appId, 0);
        jceOutputStream.f(this.logType, 1);
        jceOutputStream.f(this.logFlag, 2);
        jceOutputStream.i(this.sdkVersion, 3);
        jceOutputStream.i(this.osType, 4);
        jceOutputStream.i(this.logCount, 5);
        jceOutputStream.p(this.platform, 6);
        jceOutputStream.i(this.netType, 7);
        // Only deviceId and sessionId can be null, and they are skipped then. The int, byte, short
        // and long fields are always written.
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceOutputStream.m(deviceId, 8);
        }
        jceOutputStream.j(this.uploadTime, 9);
        String sessionId = this.sessionId;
        if (sessionId != null) {
            jceOutputStream.m(sessionId, 10);
        }
    }
}
