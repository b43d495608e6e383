/*
 * Login state callbacks from ImSessionManager. Implementers must handle being kicked offline and
 * signature expiry, while onLoginSucceeded has a default body that only rejects a null userID.
 */
package app.im.session;

import kotlin.jvm.internal.Intrinsics;

public interface LoginStateListener {
    default void onLoginSucceeded(String userID) {
        DefaultLoginStateListener.onLoginSucceededDefault(this, userID);
    }

    void onKickedOffline();

    void onUserSigExpired();

    /**
     * Default onLoginSucceeded body: it only checks that userID is not null.
     */
    final class DefaultLoginStateListener {
        public static void onLoginSucceededDefault(LoginStateListener loginStateListener, String userID) {
            Intrinsics.checkNotNullParameter(userID, "userID");
        }
    }
}
