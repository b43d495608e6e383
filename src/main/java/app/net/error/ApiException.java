/*
 * Carries a response code and message, and renders either this or any other exception as a
 * rspCode/rspMsg query-like string.
 */
package app.net.error;

public class ApiException extends Exception {
    public int rspCode;
    public String rspMsg;
    public ApiException(int rspCode, String rspMsg) {
        this.rspCode = rspCode;
        this.rspMsg = rspMsg;
    }

    public static String formatQuery(int rspCode, String rspMsg) {
        return "rspCode=" + rspCode + "&rspMsg=" + rspMsg;
    }

    /**
     * Other exceptions get code 8999, so new IOException("timeout") gives
     * "rspCode=8999&rspMsg=timeout".
     */
    public static String formatError(Exception e) {
        if (e instanceof ApiException) {
            return ((ApiException) e).toQueryString();
        } else {
            return formatQuery(8999, e.getMessage());
        }
    }

    public int getRspCode() {
        return rspCode;
    }

    public String toQueryString() {
        return formatQuery(rspCode, rspMsg);
    }
}
