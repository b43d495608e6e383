package app.login.request;

/**
 * Error callback.
 */
public interface ErrorCallback {

    /**
     * Error handle.
     *
     * @param errorCode error code;
     * @param errorMsg  message;
     */
    void onError(int errorCode, String errorMsg);
}
