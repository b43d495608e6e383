package app.shell.net;

/**
 * The kind of the active network.
 */
public enum NetworkType {
    NONE("none"), WIFI("wifi"), MOBILE_2G("2g"), MOBILE_3G("3g"), MOBILE_4G("4g"), ETHERNET("ethernet");

    public final String name;

    NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
