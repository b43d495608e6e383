package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;

/**
 * Numbering starts at 1. Nothing is read or written under 0.
 */
public final class LogInfo extends g_2 {
    // Template that tells the decoder to read a byte array
    public static byte[] defaultBytes = null;
    public byte[] extraBytes = null;
    public String content = "";
    public long timestamp = 0;
    public int pid = 0;
    public int tid = 0;
    public byte logType = 0;
    public int logLevel = 0;
    public int flags = 0;

    @Override
    public void d(e_2 jceInputStream) {
        // Fields 1 to 6 pass true and 7 and 8 pass false. The read order must keep matching the
        // write order in e.
        this.timestamp = jceInputStream.f(this.timestamp, 1, true);
        this.logLevel = jceInputStream.e(this.logLevel, 2, true);
        this.logType = jceInputStream.b(this.logType, 3, true);
        this.pid = jceInputStream.e(this.pid, 4, true);
        this.tid = jceInputStream.e(this.tid, 5, true);
        this.content = jceInputStream.y(6, true);
        // Made on the first read and shared by every LogInfo afterward.
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.extraBytes = jceInputStream.k(defaultBytes, 7, false);
        this.flags = jceInputStream.e(this.flags, 8, false);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        jceOutputStream.j(this.timestamp, 1);
        jceOutputStream.i(this.logLevel, 2);
        jceOutputStream.f(this.logType, 3);
        jceOutputStream.i(this.pid, 4);
        jceOutputStream.i(this.tid, 5);
        // content is passed on without a null check, so it must be set before e. Only extraBytes
        // is skipped when null.
        jceOutputStream.m(this.content, 6);
        byte[] bytes = this.extraBytes;
        if (bytes != null) {
            jceOutputStream.r(bytes, 7);
        }
        jceOutputStream.i(this.flags, 8);
    }
}
