/*
 * Holds SDK-wide settings in one lazily created shared instance that callers fetch with
 * getInstance, fill through setters and read back through getters. The constructor turns logging
 * and SSL on and caching and test mode off; the other numbers start at 0 and the object fields at
 * null. No setter checks or copies its argument, and because every field is public, callers can
 * also read or write the values without going through these methods.
 */
package com.tencent.aisee.global;

import android.content.Context;

import java.util.Map;

/**
 * AISee通用配置类
 * 全局唯一的参数配置类
 */
public class AiseConfig {

    /**
     * Null until the first getInstance call; from then on every call returns this same object.
     */
    public static AiseConfig instance;

    public int platform;
    public Context context;
    public String appId;
    public int timeoutSeconds;
    public boolean logEnabled;
    public boolean cacheEnabled;
    public boolean sslEnabled;
    public String deviceId;
    public String userAgent;
    public String token;
    public Map<String, String> extraParams;
    public String appVersion;
    public boolean debug;
    public boolean testMode;
    public int connectTimeout;
    public int readTimeout;
    public int buildNo;
    public String serviceId;
    public boolean multiLevelMenu;

    /**
     * Runs once for the shared instance. Only these four flags get explicit values; debug and
     * multiLevelMenu stay at the Java default of false.
     */
    public AiseConfig() {
        logEnabled = true;
        cacheEnabled = false;
        sslEnabled = true;
        testMode = false;
    }

    /**
     * Synchronized, so two threads calling this for the first time at the same moment still create
     * just one instance between them.
     */
    public static synchronized AiseConfig getInstance() {
        if (instance == null) {
            instance = new AiseConfig();
        }
        return instance;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Keeps a reference to whatever Context is passed in, and holds it for as long as the shared
     * instance lives.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes to that map
     * show up here too.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Accepts any int, including zero or negative values; if it is never set, it reads back as 0.
     */
    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    /**
     * Stored unchecked like the other timeouts; it stays 0 until this setter is called.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getToken() {
        return token;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * Stores the flag only; in this class it is read through the public field.
     */
    public void setMultiLevelMenu(boolean multiLevelMenu) {
        this.multiLevelMenu = multiLevelMenu;
    }
}
