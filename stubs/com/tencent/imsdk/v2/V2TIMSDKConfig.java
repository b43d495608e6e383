// Stand-in for the IM SDK's V2TIMSDKConfig.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
