package com.tencent.wns.network;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's IP stack as NetworkState reads it: 1 IPv4 only, 2 IPv6 only, 3 both, 0 none.
 */
public class ConnectionImpl {

    public static int getIpStack() {
        int stack = 0;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        stack |= 1;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        stack |= 2;
                    }
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return stack;
    }
}
