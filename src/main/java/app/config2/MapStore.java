package app.config2;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_SERVICE.WnsIpInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ByteUtil;

/**
 * The access server address book: the domain resolved by DNS (by default the host handed to
 * Global.init), a backup domain and the WAP proxy entry. Section "WNSServerList" of the config
 * may replace each, as "host[:port]" under DnsServer, BackupDnsServer and WapServer.
 */
public class MapStore {
    public static final String EMPTY = "";
    public static final String DEFAULT_HOST = "access.example";
    public static final String BACKUP_HOST = "backup-access.example";
    public static final int TYPE_DNS = 0, TYPE_BACKUP_DNS = 1, TYPE_WAP = 2;

    private volatile ServerEntry dnsEntry;
    private volatile ServerEntry backupDnsEntry = new ServerEntry(BACKUP_HOST, 0, (byte) 0, TYPE_BACKUP_DNS);
    private volatile ServerEntry wapEntry;
    /** The carrier code the server last reported for this client (3 Telecom, 5 Unicom, 8 CMCC). */
    public volatile int carrierCode;

    public ServerEntry getDnsEntry() {
        if (dnsEntry != null) {
            return dnsEntry;
        }
        String host = Global.hostConfig != null ? Global.hostConfig.host : DEFAULT_HOST;
        return new ServerEntry(host, 0, (byte) 0, TYPE_DNS);
    }

    public ServerEntry getBackupDnsEntry() {
        return backupDnsEntry;
    }

    public ServerEntry getWapEntry() {
        return wapEntry;
    }

    public List<ServerEntry> getServers() {
        List<ServerEntry> servers = new ArrayList<>();
        servers.add(getDnsEntry());
        servers.add(backupDnsEntry);
        if (wapEntry != null) {
            servers.add(wapEntry);
        }
        return servers;
    }

    public void setCarrierCode(int carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void updateConfig(Map<String, Map<String, Object>> config) {
        Map<String, Object> section = config == null ? null : config.get("WNSServerList");
        if (section == null) {
            return;
        }
        ServerEntry dns = toEntry(section.get("DnsServer"), TYPE_DNS);
        ServerEntry backup = toEntry(section.get("BackupDnsServer"), TYPE_BACKUP_DNS);
        ServerEntry wap = toEntry(section.get("WapServer"), TYPE_WAP);
        if (dns != null) {
            dnsEntry = dns;
        }
        if (backup != null) {
            backupDnsEntry = backup;
        }
        if (wap != null) {
            wapEntry = wap;
        }
    }

    private static ServerEntry toEntry(Object value, int type) {
        List<ServerEntry> list = value instanceof String ? parseServerList((String) value) : null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        ServerEntry entry = list.get(0);
        entry.type = type;
        return entry;
    }

    /**
     * Entries "host[:port[:operator]]" separated by ';'; an entry that does not parse is left
     * out.
     */
    public static List<ServerEntry> parseServerList(String text) {
        List<ServerEntry> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String item : text.split(";")) {
            String[] parts = item.trim().split(":");
            if (parts[0].isEmpty()) {
                continue;
            }
            try {
                int port = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
                byte operator = parts.length > 2 ? Byte.parseByte(parts[2].trim()) : 0;
                list.add(new ServerEntry(parts[0], port, operator, TYPE_DNS));
            } catch (NumberFormatException e) {
                // left out
            }
        }
        return list;
    }

    public static ServerEntry toServerEntry(WnsIpInfo info, int type) {
        return new ServerEntry(ByteUtil.intToIp(info.ip), info.port & 0xFFFF, (byte) 0, type);
    }
}
