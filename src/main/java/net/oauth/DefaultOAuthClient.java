/*
 * An OAuthClient that also carries a key-value map of extras, which serialize does not write.
 */
package net.oauth;

import com.tencent.wns.data.UserId;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本的OAuth授权客户端信息，可附带额外数据
 */
public class DefaultOAuthClient extends OAuthClient {

    public Map<String, Object> extras = new HashMap<String, Object>(2);

    public DefaultOAuthClient() {
    }

    public DefaultOAuthClient(String qid, UserId userId, OAuthToken authToken, OAuthToken curtToken, boolean v) {
        // qid is stored as the key, and no password is passed.
        super(userId, authToken, curtToken, qid, null, v);
    }

    public void setExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
