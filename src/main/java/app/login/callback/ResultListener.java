package app.login.callback;

/**
 * A failure carries both an error code and a separate network code.
 */
public interface ResultListener {

    /**
     * request success.
     */
    void onSuccess();

    /**
     * request fail.
     *
     * @param errorCode  error code;
     * @param netCode    net error code;
     * @param errorMsg   error message;
     */
    void onFailure(int errorCode, int netCode, String errorMsg);
}
