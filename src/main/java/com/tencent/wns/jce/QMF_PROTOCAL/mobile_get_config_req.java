package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

/**
 * A config request: app id, request type and the cookie of the config the client holds.
 */
public final class mobile_get_config_req extends JceStruct {
    public int appId = 0;
    public int type = 0;
    public String cookie = "";

    public mobile_get_config_req() {
    }

    public mobile_get_config_req(int appId, int type, String cookie) {
        this.appId = appId;
        this.type = type;
        this.cookie = cookie;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.appId, 0);
        jceOutputStream.write(this.type, 1);
        if (this.cookie != null) {
            jceOutputStream.write(this.cookie, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.appId = jceInputStream.read(this.appId, 0, false);
        this.type = jceInputStream.read(this.type, 1, false);
        this.cookie = jceInputStream.readString(2, false);
    }
}
