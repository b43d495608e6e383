package app.wns.connection;

/**
 * Names of the access points and servers as the link's statistics carry them.
 */
public class ApnHelper {

    public static final ApnHelper instance = new ApnHelper();

    public static ApnHelper getInstance() {
        return instance;
    }

    /** A server's name (its IP) as a report field: "" for none. */
    public String encodeName(String name) {
        return name == null ? "" : name;
    }
}
