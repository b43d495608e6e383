package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;

import java.util.ArrayList;

/**
 * The numbers 0 to 12 pair each field across d and e. Fields 0 to 4 pass true and the rest pass
 * false.
 */
public final class WnsCmdReportLog extends g_2 {
    // Templates that tell the decoder which element types to read
    public static byte[] defaultBytes = null;
    public static ArrayList<LogInfo> defaultLogs = null;
    public String appVersion = "";
    public String deviceId = "";
    public byte[] extra = null;
    public int flags = 0;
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
    public void d(e_2 jceInputStream) {
        this.reportId = jceInputStream.y(0, true);
        this.reportType = jceInputStream.b(this.reportType, 1, true);
        this.version = jceInputStream.i(this.version, 2, true);
        // count is read separately from logs. Nothing here keeps count equal to logs.size().
        this.count = jceInputStream.e(this.count, 3, true);
        // Built once, on the first read, and reused by every later instance, so neither template
        // should be changed.
        if (defaultLogs == null) {
            defaultLogs = new ArrayList<>();
            defaultLogs.add(new LogInfo());
        }
        // Unchecked cast: the result is taken as ArrayList<LogInfo> without checking its elements.
        this.logs = (ArrayList) jceInputStream.h(defaultLogs, 4, true);
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.extra = jceInputStream.k(defaultBytes, 5, false);
        this.deviceId = jceInputStream.y(6, false);
        this.osVersion = jceInputStream.y(7, false);
        this.appVersion = jceInputStream.y(8, false);
        this.userId = jceInputStream.y(9, false);
        this.sessionId = jceInputStream.y(10, false);
        this.reportTime = jceInputStream.f(this.reportTime, 11, false);
        this.flags = jceInputStream.e(this.flags, 12, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        // reportId and logs are passed on without null checks, so both must be set before e. The
        // references from 5 on are skipped when null.
        jceOutputStream.m(this.reportId, 0);
        jceOutputStream.f(this.reportType, 1);
        jceOutputStream.p(this.version, 2);
        jceOutputStream.i(this.count, 3);
        jceOutputStream.n(this.logs, 4);
        byte[] bytes = this.extra;
        if (bytes != null) {
            jceOutputStream.r(bytes, 5);
        }
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceOutputStream.m(deviceId, 6);
        }
        String osVersion = this.osVersion;
        if (osVersion != null) {
            jceOutputStream.m(osVersion, 7);
        }
        String appVersion = this.appVersion;
        if (appVersion != null) {
            jceOutputStream.m(appVersion, 8);
        }
        String userId = this.userId;
        if (userId != null) {
            jceOutputStream.m(userId, 9);
        }
        String sessionId = this.sessionId;
        if (sessionId != null) {
            jceOutputStream.m(sessionId, 10);
        }
        // reportTime and flags are primitives and so are always written, even when still 0.
        jceOutputStream.j(this.reportTime, 11);
        jceOutputStream.i(this.flags, 12);
    }
}
