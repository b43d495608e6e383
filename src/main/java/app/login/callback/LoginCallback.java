/*
 * Reports a login outcome, either a success flag or a cancellation.
 */
package app.login.callback;

public interface LoginCallback {

    void onResult(boolean success);

    void onCancel();
}
