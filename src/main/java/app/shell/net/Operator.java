package app.shell.net;

/**
 * The carrier, by the codes NetworkState uses (1 China Mobile, 2 China Unicom, 3 China Telecom).
 */
public enum Operator {
    UNKNOWN("unknown"), CHINA_MOBILE("cmcc"), CHINA_UNICOM("unicom"), CHINA_TELECOM("telecom");

    public final String name;

    Operator(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Operator fromCarrier(int carrier) {
        return carrier >= 1 && carrier <= 3 ? values()[carrier] : UNKNOWN;
    }
}
