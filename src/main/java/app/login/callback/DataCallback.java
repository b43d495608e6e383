package app.login.callback;

/**
 * Success delivers raw bytes, and failure delivers a code plus message.
 */
public interface DataCallback {

    /**
     * Request OK.
     *
     * @param data rsp data;
     */
    void onData(byte[] data);

    /**
     * Request error.
     *
     * @param retCode  retcode;
     * @param retMsg   retMsg;
     */
    void onError(int retCode, String retMsg);
}
