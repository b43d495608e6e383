/*
 * Holds a user's OAuth login state: account, key, two tokens, validity and user info. serialize
 * writes nine pipe-separated fields ending with format version 2. The static parse rebuilds a
 * client from those fields once they are split into an array, picking SpecialOAuthClient or
 * DefaultOAuthClient by type. parse also accepts an older unversioned layout of at least seven
 * fields. setUid and setUserIdLong create the UserId on demand, so either can be called first.
 */
package net.oauth;

import com.tencent.wns.data.UserId;
import com.tencent.wns.data.UserInfoObj;

import app.logging.Logger2;
import net.oauth.impl.SpecialOAuthClient;

/**
 * OAuth 授权客户端信息
 */
public abstract class OAuthClient {

    public int type;

    public OAuthToken accessToken;            // 授权前Token

    public String key;                        // 用户用于登录的Key

    public OAuthToken refreshToken;        // 授权后Token

    public UserId userId;                    // 用户输入的用户账号

    public boolean valid;                // 是否可用

    /**
     * Although transient, serialize still writes it through toText and parse restores it through
     * fromText.
     */
    public transient UserInfoObj userInfo;

    /**
     * 获取授权前Token
     *
     * @see #setAccessToken
     */
    public OAuthToken getAccessToken() {
        return accessToken;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public OAuthToken getRefreshToken() {
        return refreshToken;
    }

    public String getUid() {
        // Null when no UserId is set; getUserIdLong returns 0 in that case.
        return userId != null ? userId.uid : null;
    }

    public long getUserIdLong() {
        return userId != null ? userId.uin : 0;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * 设置授权前Token
     *
     * @see #getAccessToken()
     */
    public void setAccessToken(OAuthToken accessToken) {
        this.accessToken = accessToken;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRefreshToken(OAuthToken authToken) {
        this.refreshToken = authToken;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setUid(String uid) {
        if (userId == null) {
            userId = new UserId();
        }
        userId.uid = uid;
    }

    public void setUserIdLong(long userId) {
        if (this.userId == null) {
            this.userId = new UserId();
        }
        this.userId.uin = userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public OAuthClient() {
    }

    /**
     * password is accepted but not stored.
     */
    public OAuthClient(UserId userId, OAuthToken accessToken, OAuthToken refreshToken, String key, String password, boolean valid) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.key = key;
        this.valid = valid;
    }

    public void setUserInfo(UserInfoObj userInfo) {
        this.userInfo = userInfo;
    }

    static public OAuthClient parse(String[] strArray) {
        if (strArray == null) {
            return null;
        }
        // An empty array throws ArrayIndexOutOfBoundsException here, outside the try below.
        String tmp = strArray[strArray.length - 1];
        int version = -1;
        try {
            version = Integer.parseInt(tmp);
        } catch (NumberFormatException e) {
        }
        // A non-numeric last field marks the older layout, which needs at least seven fields. A
        // numeric one is a version, and versions above 2 are rejected. Example: serialize output
        // ends in 2, so version is 2 and fromText decodes the user info.
        if (version == -1 && strArray.length < 7) {
            return null;
        }
        if (version > 2) {
            return null;
        }
        try {
            int clientType = Integer.parseInt(strArray[0].trim());
            OAuthClient oauthClient = null;
            // Types 1 and 3 get SpecialOAuthClient; every other type gets DefaultOAuthClient.
            if (clientType == 1 || clientType == 3) {
                oauthClient = new SpecialOAuthClient();
            } else {
                oauthClient = new DefaultOAuthClient();
            }
            oauthClient.setType(clientType);
            oauthClient.setUid(strArray[1].trim());
            oauthClient.setUserIdLong(Long.parseLong(strArray[2].trim()));
            oauthClient.setKey(strArray[3].trim());
            oauthClient.setRefreshToken(new OAuthToken(strArray[4].trim()));
            // Only the exact text true, untrimmed and case-sensitive, makes the client valid.
            oauthClient.setValid(strArray[5].equals("true") ? true : false);
            UserInfoObj userInfo;
            // The older layout decodes with fromOldText and falls back to an empty UserInfoObj.
            // The versioned layout decodes with fromText and applies no fallback.
            if (version == -1) {
                userInfo = UserInfoObj.fromOldText(strArray[6]);
                if (userInfo == null) {
                    userInfo = new UserInfoObj();
                }
            } else {
                userInfo = UserInfoObj.fromText(strArray[6]);
            }
            oauthClient.setUserInfo(userInfo);
            // In the versioned layout, index 7 is the access token and index 8 the version; an
            // empty token field yields an OAuthToken with a null name and zero times.
            if (strArray.length > 7) {
                oauthClient.setAccessToken(new OAuthToken(strArray[7].trim()));
            }
            return oauthClient;
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric type or uin or too few fields, is logged
            // and yields null.
            Logger2.e("OAuthClient", "clientFactory failed", e);
            return null;
        }
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        sb.append(type).append("|");
        // A null uid is written as the text null and parses back as that string.
        sb.append(this.getUid()).append("|");
        sb.append(this.getUserIdLong()).append("|");
        sb.append(this.getKey()).append("|");
        // Empty token fields keep the count fixed at nine, so parse can rely on positions.
        sb.append(refreshToken == null ? "" : refreshToken.serialize()).append("|");
        sb.append(this.isValid()).append("|");
        sb.append(userInfo == null ? "" : userInfo.toText()).append("|");
        sb.append(accessToken == null ? "" : accessToken.serialize()).append("|");
        sb.append(2);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(type).append("|");
        sb.append(this.getUid()).append("|");
        sb.append(this.getUserIdLong()).append("|");
        sb.append(this.getKey()).append("|");
        // Differs from serialize only in token text: a null token name prints as null here but as
        // 0 in serialize.
        sb.append(refreshToken == null ? "" : refreshToken.toString()).append("|");
        sb.append(this.isValid()).append("|");
        sb.append(userInfo == null ? "" : userInfo.toText()).append("|");
        sb.append(accessToken == null ? "" : accessToken.toString()).append("|");
        sb.append(2);
        return sb.toString();
    }
}
