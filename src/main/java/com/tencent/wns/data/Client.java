package com.tencent.wns.data;

/**
 * The app's identity handed to the access service: app id, build, QUA string, release and
 * version. Setters keep the letters their caller uses.
 */
public class Client {
    public int appId;
    public String build;
    public String qua;
    public int release;
    public String version;

    public int getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    public void n(int appId) {
        this.appId = appId;
    }

    public void o(String build) {
        this.build = build;
    }

    public void q(String qua) {
        this.qua = qua;
    }

    public void r(int release) {
        this.release = release;
    }

    public void t(String version) {
        this.version = version;
    }
}
