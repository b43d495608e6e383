package com.tencent.wns.data;

import app.wns.command.MessageMode;

/**
 * The app's identity handed to the access service: app id, build, QUA string, release and
 * version.
 */
public class Client extends SerialParcelable {
    public static final Creator<Client> CREATOR = new Creator<>(Client.class);
    public int appId;
    public String build;
    public String qua;
    public int release;
    public String version;
    /** How the app uses the link; the service needs it to log an account off. */
    public MessageMode businessType = MessageMode.SIMPLE;

    public int getAppId() {
        return appId;
    }

    public MessageMode getBusinessType() {
        return businessType;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
