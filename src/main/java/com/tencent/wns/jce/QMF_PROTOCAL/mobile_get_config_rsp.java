package com.tencent.wns.jce.QMF_PROTOCAL;

import d.k.b.a.JceInputStream;
import d.k.b.a.JceOutputStream;
import d.k.b.a.JceStruct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A config reply: the new cookie, the scene flag and each section as an encoded attribute map
 * (the arguments of ConfigManager.onUpdateCfg).
 */
public final class mobile_get_config_rsp extends JceStruct {
    public String cookies = "";
    public int sceneFlag = 0;
    public Map<String, byte[]> configs = null;

    public mobile_get_config_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cookies != null) {
            jceOutputStream.write(this.cookies, 0);
        }
        jceOutputStream.write(this.sceneFlag, 1);
        if (this.configs != null) {
            jceOutputStream.write(this.configs, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.cookies = jceInputStream.readString(0, false);
        this.sceneFlag = jceInputStream.read(this.sceneFlag, 1, false);
        this.configs = jceInputStream.read(new HashMap<>(Collections.singletonMap("", new byte[1])), 2, false);
    }
}
