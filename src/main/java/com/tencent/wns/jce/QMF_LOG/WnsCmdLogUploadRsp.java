/*
 * Holds two ints, result and retCode, and reads and writes them as tags 0 and 1, both read with
 * true.
 */
package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

public final class WnsCmdLogUploadRsp extends JceStruct {
    public int result = 0;
    public int retCode = 0;

    public WnsCmdLogUploadRsp() {
    }

    /**
     * The arguments follow tag order: result for tag 0 and retCode for tag 1.
     */
    public WnsCmdLogUploadRsp(int result, int retCode) {
        this.result = result;
        this.retCode = retCode;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.result = jceInputStream.read(this.result, 0, true);
        this.retCode = jceInputStream.read(this.retCode, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.result, 0);
        jceOutputStream.write(this.retCode, 1);
    }
}
