package app.im.session;

import f.j.b.d_2;

public interface LoginStateListener {
    void onLoginSucceeded(String userID);

    void onKickedOffline();

    void onUserSigExpired();

    /**
     * Default onLoginSucceeded body: it only hands userID to d_2.e.
     */
    final class DefaultLoginStateListener {
        public static void onLoginSucceededDefault(LoginStateListener loginStateListener, String userID) {
            d_2.e(userID, "userID");
        }
    }
}
