package app.wns.base;

/**
 * The host settings handed to Global.init: the access server's domain.
 */
public class HostConfig {

    public final String host;

    public HostConfig(String host) {
        this.host = host;
    }
}
