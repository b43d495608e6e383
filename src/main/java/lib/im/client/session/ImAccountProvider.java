package lib.im.client.session;

/**
 * The account the IM client serves, read on each call.
 */
public interface ImAccountProvider {
    boolean isGuest();

    int getLoginType();

    long getUid();
}
