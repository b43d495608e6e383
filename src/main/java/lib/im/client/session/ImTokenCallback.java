package lib.im.client.session;

/**
 * Hears this device's push token; null when the push registration failed.
 */
public interface ImTokenCallback {
    void onToken(String token);
}
