/*
 * Receives the raw body bytes of a completed request.
 */
package app.login.request;

/**
 * data callback.
 */
public interface DataCallback {

    void onData(byte[] body);
}
