/*
 * Holds eleven values (numbers, a short and two strings) and converts them to and from the JCE tag
 * stream as tags 0 to 10. readFrom reads tags 0 to 6 with true and tags 7 to 10 with false.
 * writeTo writes every numeric field unconditionally and leaves out deviceId or sessionId when
 * either is null.
 */
package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Fields 0 to 10 keep the same number and Java type in readFrom and writeTo. platform is a short on both sides,
 * read with i and written with p.
 */
public final class WnsCmdLogUploadReq extends JceStruct {
    /**
     * Fields are declared by name, not by tag. The tag order is appId, logType, logFlag,
     * sdkVersion, osType, logCount, platform, netType, deviceId, uploadTime, sessionId.
     */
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
    public void readFrom(JceInputStream jceInputStream) {
        this.appId = jceInputStream.read(this.appId, 0, true);
        this.logType = jceInputStream.read(this.logType, 1, true);
        this.logFlag = jceInputStream.read(this.logFlag, 2, true);
        this.sdkVersion = jceInputStream.read(this.sdkVersion, 3, true);
        this.osType = jceInputStream.read(this.osType, 4, true);
        this.logCount = jceInputStream.read(this.logCount, 5, true);
        this.platform = jceInputStream.read(this.platform, 6, true);
        this.netType = jceInputStream.read(this.netType, 7, false);
        this.deviceId = jceInputStream.readString(8, false);
        this.uploadTime = jceInputStream.read(this.uploadTime, 9, false);
        this.sessionId = jceInputStream.readString(10, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.logType, 1);
        jceOutputStream.write(this.logFlag, 2);
        jceOutputStream.write(this.sdkVersion, 3);
        jceOutputStream.write(this.osType, 4);
        jceOutputStream.write(this.logCount, 5);
        jceOutputStream.write(this.platform, 6);
        // netType and uploadTime are read with false yet always written here, so a zero value
        // still appears under tags 7 and 9.
        jceOutputStream.write(this.netType, 7);
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceOutputStream.write(deviceId, 8);
        }
        jceOutputStream.write(this.uploadTime, 9);
        String sessionId = this.sessionId;
        if (sessionId != null) {
            jceOutputStream.write(sessionId, 10);
        }
    }
}
