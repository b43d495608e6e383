package evvanix.api;

/**
 * Gets the outcome of a log-upload command: its status and the server's answer.
 */
public interface ResultHolder {
    void setResult(int status, String result);
}
