package app.im.session;

import kotlin.jvm.internal.Intrinsics;

public interface LoginStateListener {
    default void onLoginSucceeded(String userID) {
        DefaultLoginStateListener.onLoginSucceededDefault(this, userID);
    }

    void onKickedOffline();

    void onUserSigExpired();

    /**
     * Default onLoginSucceeded body: it only hands userID to d_2.e.
     */
    final class DefaultLoginStateListener {
        public static void onLoginSucceededDefault(LoginStateListener loginStateListener, String userID) {
            Intrinsics.checkNotNullParameter(userID, "userID");
        }
    }
}
