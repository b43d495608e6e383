package com.tencent.aisee;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings handed to AiSee.init. What the builder leaves unset stays 0, false or null, except
 * the properties: an empty map that later properties (and the page's aisee_version) are put into.
 */
public class AiSeeConfig {
    public String appId;
    public String userId;
    public String appVersion;
    public int buildNo;
    public int platformId;
    public String publicKey;
    public int mode;
    public String serviceId;
    public boolean canInvokeShake;
    public boolean multiLevelMenu;
    public Map<String, String> properties = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getBuildNo() {
        return buildNo;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getMode() {
        return mode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isCanInvokeShake() {
        return canInvokeShake;
    }

    public boolean getMultiLevelMenu() {
        return multiLevelMenu;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public static class Builder {
        public final AiSeeConfig config = new AiSeeConfig();

        public Builder platformId(int platformId) {
            config.platformId = platformId;
            return this;
        }

        public Builder publicKey(String publicKey) {
            config.publicKey = publicKey;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder canInvokeShake(boolean canInvokeShake) {
            config.canInvokeShake = canInvokeShake;
            return this;
        }

        public AiSeeConfig build() {
            return config;
        }
    }
}
