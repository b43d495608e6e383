package app.shell.net;

import java.net.NetworkInterface;
import java.util.Collections;

public class MobileUtil {

    /**
     * The hardware address of the first running interface that has one, "00:00:00:00:00:00" when
     * none does.
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.isUp() && !nif.isLoopback() ? nif.getHardwareAddress() : null;
                if (mac != null && mac.length == 6) {
                    return String.format("%02x:%02x:%02x:%02x:%02x:%02x", mac[0], mac[1], mac[2], mac[3], mac[4], mac[5]);
                }
            }
        } catch (Exception ignored) {
        }
        return "00:00:00:00:00:00";
    }
}
