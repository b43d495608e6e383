package app.login.request;

/**
 * Provides user info such as uid and access token.
 */
public interface LoginSession {

    /**
     * Unlike LoginInfo, this has isValid and omits getCreateTime.
     */
    boolean isValid();

    long getUid();

    int getLoginType();

    String getOpenId();

    String getA2();

    long getExpiresIn();

    String getSignature();

    String getAccessToken();
}
