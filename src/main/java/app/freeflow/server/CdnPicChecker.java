package app.freeflow.server;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells, after the access servers could not be reached, whether the network reaches anything else:
 * it fetches a picture from the CDN address in the setting URL_PROPERTY.
 */
public class CdnPicChecker {

    public static final String URL_PROPERTY = "wns.cdn.pic.url";

    /** 0: the picture came; 2: something else answered (a login page of the network, say); 1: an error status. */
    public static int check() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            throw new IOException("no CDN picture address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 1;
            }
            String type = conn.getContentType();
            return type != null && type.startsWith("image/") ? 0 : 2;
        } finally {
            conn.disconnect();
        }
    }
}
