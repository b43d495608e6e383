package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Numbering starts at 1. Nothing is read or written under 0.
 */
public final class LogInfo extends JceStruct {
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
    public void readFrom(JceInputStream jceInputStream) {
        // Fields 1 to 6 pass true and 7 and 8 pass false. The read order must keep matching the
        // write order in writeTo.
        this.timestamp = jceInputStream.read(this.timestamp, 1, true);
        this.logLevel = jceInputStream.read(this.logLevel, 2, true);
        this.logType = jceInputStream.read(this.logType, 3, true);
        this.pid = jceInputStream.read(this.pid, 4, true);
        this.tid = jceInputStream.read(this.tid, 5, true);
        this.content = jceInputStream.readString(6, true);
        // Made on the first read and shared by every LogInfo afterward.
        if (defaultBytes == null) {
            byte[] bytes = new byte[1];
            defaultBytes = bytes;
            bytes[0] = 0;
        }
        this.extraBytes = jceInputStream.read(defaultBytes, 7, false);
        this.flags = jceInputStream.read(this.flags, 8, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.timestamp, 1);
        jceOutputStream.write(this.logLevel, 2);
        jceOutputStream.write(this.logType, 3);
        jceOutputStream.write(this.pid, 4);
        jceOutputStream.write(this.tid, 5);
        // content is passed on without a null check, so it must be set before writeTo. Only extraBytes
        // is skipped when null.
        jceOutputStream.write(this.content, 6);
        byte[] bytes = this.extraBytes;
        if (bytes != null) {
            jceOutputStream.write(bytes, 7);
        }
        jceOutputStream.write(this.flags, 8);
    }
}
