/*
 * A named token with a creation time and lifetime in milliseconds, kept as the text
 * name#createTime#ttl; expiry is measured against the current clock.
 */
package net.oauth;

import app.logging.Logger2;

/**
 * OAuth授权验证过程中使用的Token
 */
public class OAuthToken implements Cloneable {

    public String name;            // 用户用于登录的Key,例如AccessToken
    public long ttl;            // Token有效期

    public long createTime;        // 创建时间

    public transient long expireTime;    // 到期时间

    public OAuthToken(String str) {
        super();
        String[] strArray = str.split("#");
        // Any other part count, including a name that contains #, leaves name null and all times
        // 0; non-numeric times throw NumberFormatException.
        if (strArray.length == 3) {
            this.name = strArray[0];
            this.createTime = Long.parseLong(strArray[1]);
            this.ttl = Long.parseLong(strArray[2]);
            expireTime = createTime + ttl;
        }
    }

    public OAuthToken(String name, long ttl) {
        this(name, ttl, System.currentTimeMillis());
    }

    public OAuthToken(String name, long ttl, long now) {
        super();
        this.name = name;
        this.ttl = ttl;
        this.createTime = now;
        this.expireTime = createTime + ttl;
    }

    /**
     * 判断Token是否过期
     *
     * @return boolean
     */
    public boolean isExpired() {
    	Logger2.v("OAuthToken", "ttl=" + ttl + ",System.currentTimeMillis()=" + System.currentTimeMillis() + ", createTime=" + createTime + ",ttl=" + ttl);
        // Expired once ttl milliseconds have passed: createTime 1000 with ttl 500 counts as
        // expired at 1500 or later.
        return System.currentTimeMillis() - createTime >= ttl;
    }
    
    /**
     * 判断Token自创建起是否已超过指定时长
     *
     * @return boolean
     */
    public boolean hasExceeded(long timeout) {
        return System.currentTimeMillis() - createTime >= timeout;
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        // A null name is written as 0, which parses back as the name 0.
        sb.append(name == null ? "0" : name).append("#");
        sb.append(createTime).append("#");
        sb.append(ttl);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("#");
        sb.append(createTime).append("#");
        sb.append(ttl);
        return sb.toString();
    }
}
