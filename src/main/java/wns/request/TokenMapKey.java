/*
 * Two keys with fixed int codes 1 and 2, read through the public value field or getValue.
 */
package wns.request;

public enum TokenMapKey {
    // 用户openID
    TOKEN_MAP_OPENID_KEY(1),

    // 登录类型
    TOKEN_MAP_LOGIN_TYPE_KEY(2);


    TokenMapKey(int value) {
        this.value = value;
    }

    public int value;

    public int getValue(){
        return value;
    }


}
