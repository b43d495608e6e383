/*
 * Notified, with no arguments, when a request succeeds.
 */
package app.login.request;

/**
 * success callback.
 */
public interface SuccessCallback {

    void onSuccess();
}
