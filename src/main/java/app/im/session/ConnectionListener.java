/*
 * Receives IM connection state changes that ImSessionManager relays from the SDK.
 */
package app.im.session;

public interface ConnectionListener {
    void onConnecting();

    void onConnectSucceeded();

    void onConnectFailed();
}
