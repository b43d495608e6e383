package com.tencent.wns.jce.QMF_LOG;

import d.k.b.a.e_2;
import d.k.b.a.f_2;
import d.k.b.a.g_2;

/**
 * Both ints are always written and read with true. A new instance holds 0 in each until set.
 */
public final class WnsCmdLogUploadRsp extends g_2 {
    public int result = 0;
    public int retCode = 0;

    public WnsCmdLogUploadRsp() {
    }

    public WnsCmdLogUploadRsp(int result, int retCode) {
        this.result = result;
        this.retCode = retCode;
    }

    @Override
    public void d(e_2 jceInputStream) {
        this.result = jceInputStream.e(this.result, 0, true);
        this.retCode = jceInputStream.e(this.retCode, 1, true);
    }

    @Override
    public void e(f_2 jceOutputStream) {
        jceOutputStream.i(this.result, 0);
        jceOutputStream.i(this.retCode, 1);
    }
}
