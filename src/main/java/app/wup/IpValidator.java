/*
 * Checks whether text is a literal IPv4 or IPv6 address, without any lookup. isIpv6 calls isIpv4
 * to check an embedded dotted tail.
 */
package app.wup;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IpValidator {
    public static boolean isIpv4(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // split drops trailing empty parts, so "1.2.3." yields three parts and fails. A leading
        // dot yields an empty part, which parseInt rejects.
        String[] parts = host.split("\\.");
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            try {
                int segment = Integer.parseInt(part);
                if (segment < 0 || segment > 255) {
                    return false;
                }

            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    public static boolean isIpv6(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        boolean dbColon = host.contains("::");
        if (dbColon && host.indexOf("::") != host.lastIndexOf("::")) {
            return false;
        }
        // Rejects a single leading or trailing colon unless it is part of a double colon.
        if (!(!host.startsWith(":") || host.startsWith("::")) || !(!host.endsWith(":") || host.endsWith("::"))) {
            return false;
        }
        String[] parts = host.split(":");
        // split discards trailing empties and gives two leading empties for a leading double
        // colon. One empty is added or removed so that exactly one empty part stands for the
        // compressed run, e.g. "::1" becomes ["", "1"].
        if (dbColon) {
            List<String> partList = new ArrayList<>(Arrays.asList(parts));
            if (host.endsWith("::")) {
                partList.add("");
            } else if (host.startsWith("::") && !partList.isEmpty()) {
                partList.remove(0);
            }
            parts = partList.toArray(new String[partList.size()]);
        }
        if (parts.length > 8) {
            return false;
        }
        // an embedded IPv4 tail counts as two groups, an empty part as one
        int realLength = 0;
        int end = parts.length;
        boolean lastEmpty = false;
        for (int index = 0; index < end; index++) {
            String part = parts[index];
            // Each non-empty part may have up to four hex digits, except that the last part may be
            // a dotted IPv4 address. Two empty parts in a row are rejected.
            if (part.length() != 0) {
                lastEmpty = false;
                if (index != end - 1 || !part.contains(".")) {
                    if (part.length() > 4) {
                        return false;
                    }
                    try {
                        int segment = Integer.parseInt(part, 16);
                        if (segment < 0 || segment > 65535) {
                            return false;
                        }
                        realLength++;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                } else if (!isIpv4(part)) {
                    return false;
                } else {
                    realLength += 2;
                }
            } else if (!lastEmpty) {
                lastEmpty = true;
                realLength++;
            } else {
                return false;
            }
        }
        if (realLength > 8) {
            return false;
        }
        if (realLength < 8 && !dbColon) {
            return false;
        }
        return true;
    }
}
