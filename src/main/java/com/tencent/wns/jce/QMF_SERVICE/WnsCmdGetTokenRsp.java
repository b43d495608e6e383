package com.tencent.wns.jce.QMF_SERVICE;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The tokens returned by wns.gettoken.
 */
public final class WnsCmdGetTokenRsp extends JceStruct {
    public ArrayList<TokenInfo> tokens = null;

    public WnsCmdGetTokenRsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tokens != null) {
            jceOutputStream.write(this.tokens, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.tokens = jceInputStream.read(new ArrayList<>(Collections.singletonList(new TokenInfo())), 0, false);
    }
}
