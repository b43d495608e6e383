package app.login.callback;

/**
 * Provides user info such as uid and access token.
 */
public interface LoginInfo {


    /**
     * Unlike LoginSession, this view has getCreateTime but no isValid.
     */
    long getUid();

    int getLoginType();

    String getOpenId();

    String getA2();

    long getExpiresIn();

    long getCreateTime();

    String getSignature();

    String getAccessToken();
}
