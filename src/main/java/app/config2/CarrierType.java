package app.config2;

/**
 * The carrier of the current network, as the access link numbers it (the same numbers as
 * NetworkState's carrier codes).
 */
public enum CarrierType {
    Unknown(0), CMCC(1), Unicom(2), CMCT(3), WIFI(4);

    private final byte value;

    CarrierType(int value) {
        this.value = (byte) value;
    }

    public byte getValue() {
        return value;
    }

    /** The number sent to the server as the route (apn) type. */
    public byte getCode() {
        return value;
    }

    /** The carrier an access point name belongs to, as its code. */
    public static byte fromName(String apn) {
        String name = apn == null ? "" : apn.toLowerCase();
        if (name.startsWith("cm")) {
            return CMCC.getCode();
        }
        if (name.startsWith("uni") || name.startsWith("3g")) {
            return Unicom.getCode();
        }
        if (name.startsWith("ct")) {
            return CMCT.getCode();
        }
        return Unknown.getCode();
    }
}
