package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * Retry control of a business request: flag, count and the package id being retried.
 */
public final class RetryInfo extends JceStruct {
    public short flag = 0;
    public short retryCount = 0;
    public long pkgId = 0;

    public RetryInfo() {
    }

    public RetryInfo(short flag, short retryCount, long pkgId) {
        this.flag = flag;
        this.retryCount = retryCount;
        this.pkgId = pkgId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.flag, 0);
        jceOutputStream.write(this.retryCount, 1);
        jceOutputStream.write(this.pkgId, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.flag = jceInputStream.read(this.flag, 0, false);
        this.retryCount = jceInputStream.read(this.retryCount, 1, false);
        this.pkgId = jceInputStream.read(this.pkgId, 2, false);
    }
}
