/*
 * Holds thirteen values, including a list of LogInfo entries, and converts them to and from the
 * JCE tag stream as tags 0 to 12. readFrom builds the static LogInfo-list and byte-array templates
 * on first use, each just before the tag that needs it. writeTo writes tags 0 to 4 and tags 11 and
 * 12 unconditionally, and skips each null reference from tag 5 to tag 10.
 */
package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

import java.util.ArrayList;

/**
 * The numbers 0 to 12 pair each field across readFrom and writeTo. Fields 0 to 4 pass true and the rest pass
 * false.
 */
public final class WnsCmdReportLog extends JceStruct {
    // Templates that tell the decoder which element types to read
    public static byte[] defaultBytes = null;
    /**
     * Holds one empty LogInfo as the element template; the list is created once and shared by
     * every instance.
     */
    public static ArrayList<LogInfo> defaultLogs = null;
    /**
     * Fields are declared by name. The tag order is reportId, reportType, version, count, logs,
     * extra, deviceId, osVersion, appVersion, userId, sessionId, reportTime, flags.
     */
    public String appVersion = "";
    public String deviceId = "";
    public byte[] extra = null;
    public int flags = 0;
    /**
     * count is a separate field: neither readFrom nor writeTo ties it to logs.size(), so nothing
     * here keeps the two in step.
     */
    public int count = 0;
    public ArrayList<LogInfo> logs = null;
    public String osVersion = "";
    public long reportTime = 0;
    public String reportId = "";
    public byte reportType = 0;
    public String sessionId = "";
    public short version = 0;
    public String userId = "";

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.reportId = jceInputStream.readString(0, true);
        this.reportType = jceInputStream.read(this.reportType, 1, true);
        this.version = jceInputStream.read(this.version, 2, true);
        this.count = jceInputStream.read(this.count, 3, true);
        if (defaultLogs == null) {
            defaultLogs = new ArrayList<>();
            defaultLogs.add(new LogInfo());
        }
        // The decoded list replaces logs entirely. It is cast to a raw ArrayList, so its element
        // type is not checked here.
        this.logs = (ArrayList) jceInputStream.read(defaultLogs, 4, true);
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.extra = jceInputStream.read(defaultBytes, 5, false);
        this.deviceId = jceInputStream.readString(6, false);
        this.osVersion = jceInputStream.readString(7, false);
        this.appVersion = jceInputStream.readString(8, false);
        this.userId = jceInputStream.readString(9, false);
        this.sessionId = jceInputStream.readString(10, false);
        this.reportTime = jceInputStream.read(this.reportTime, 11, false);
        this.flags = jceInputStream.read(this.flags, 12, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // reportId and logs are passed on without null checks, so both must be set before writeTo. The
        // references from 5 on are skipped when null.
        jceOutputStream.write(this.reportId, 0);
        jceOutputStream.write(this.reportType, 1);
        jceOutputStream.write(this.version, 2);
        jceOutputStream.write(this.count, 3);
        jceOutputStream.write(this.logs, 4);
        byte[] bytes = this.extra;
        if (bytes != null) {
            jceOutputStream.write(bytes, 5);
        }
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceOutputStream.write(deviceId, 6);
        }
        String osVersion = this.osVersion;
        if (osVersion != null) {
            jceOutputStream.write(osVersion, 7);
        }
        String appVersion = this.appVersion;
        if (appVersion != null) {
            jceOutputStream.write(appVersion, 8);
        }
        String userId = this.userId;
        if (userId != null) {
            jceOutputStream.write(userId, 9);
        }
        String sessionId = this.sessionId;
        if (sessionId != null) {
            jceOutputStream.write(sessionId, 10);
        }
        // reportTime and flags are read with false but always written, so zero values still appear
        // under tags 11 and 12.
        jceOutputStream.write(this.reportTime, 11);
        jceOutputStream.write(this.flags, 12);
    }
}
