/*
 * Builds an ordered candidate list of server profiles around one customized server and hands it
 * out in stages. getServers rebuilds the list from the configured ports on the account address,
 * then from the first optimum entry and the first backup entry that match the server's operator.
 * It returns the first two profiles, and getNext then returns one more profile per call. The list
 * and the index are shared mutable state, so getServers must run before getNext.
 */
package app.freeflow.server;

import android.text.TextUtils;

import app.config2.ConfigManager;
import app.config2.MapStore;
import app.config2.ServerEntry;
import app.logging.Logger2;
import app.shell.net.NetworkUtil;
import com.tencent.wns.data.CustomizeServer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class FreeFlow2ServerManager extends BaseServerManager {

    /**
     * Holds the candidates in order, as rebuilt by getServers; serverIndex is the position of the
     * next candidate that getNext returns.
     */
    public ArrayList<ServerProfile> customizeServer = new ArrayList<>();
    public int serverIndex = 0;
    public CustomizeServer server;
    /**
     * Holds the last parsed port list; loadPorts keeps it when the config key is absent, so ports
     * from an earlier call carry over.
     */
    public int ports[] = null;

    public FreeFlow2ServerManager(CustomizeServer server) {
        this.server = server;
    }

    @Override
    public ServerProfile[] getNext(ServerProfile serverProfile, int failReason) {
        String errMsg = null;
        if (serverProfile == null) {
            errMsg = "getNext serverProfile == null!!!";
        } else {
            Logger2.i("FreeFlow2ServerManager", "getNext failserver info:" + serverProfile
                    + ",failReason = " + failReason);
            // A null failed server or no network returns null without advancing serverIndex, so a
            // later call can still get the same candidate; failReason is only logged.
            if (NetworkUtil.isNetworkAvailable()) {
                if (customizeServer == null || serverIndex >= customizeServer.size()) {
                    errMsg = "all server has been return.";
                } else {
                    // Example: after getServers builds eight profiles, serverIndex is 2, so
                    // successive calls return indices 2 through 7 and then null.
                    ServerProfile[] serverList = new ServerProfile[1];
                    serverList[0] = customizeServer.get(serverIndex);
                    serverIndex++;
                    return serverList;
                }
            } else {
                errMsg = "getNext Network is not available!!!";
            }
        }
        Logger2.e("FreeFlow2ServerManager", errMsg);
        return null;
    }

    @Override
    public boolean saveServer(ServerProfile serverProfile) {
        Logger2.d("FreeFlow2ServerManager", "save");
        return false;
    }

    @Override
    public boolean needsRefresh() {
        // Never asks for a refresh, so the list changes only when getServers is called.
        return false;
    }

    @Override
    public ServerProfile[] getServers(boolean firstDomain, boolean refresh) {
        // Clearing first makes repeated calls rebuild from current config instead of appending
        // duplicates.
        if (customizeServer != null) {
            customizeServer.clear();
        }
        loadPorts();
        // Configured ports are added first, so their profiles come ahead of the optimum and backup
        // entries.
        for (int i = 0; i < ports.length; i++) {
            addServer(server.getAccAddress(), ports[i], server.getOperator().getValue());
        }

        initOptimumServers();
        initBackupServers();

        serverIndex = 0;
        if (customizeServer == null) {
            return new ServerProfile[0];
        }

        ServerProfile[] result;
        // Returns at most two profiles, which are the pair for the first address; with two ports,
        // one optimum entry and one backup entry there are eight profiles, and indices 0 and 1 are
        // returned.
        int len = customizeServer.size() - serverIndex;
        if (len > 2) {
            len = 2;
        }
        result = new ServerProfile[len];
        for (int i = 0; i < len; i++) {
            result[i] = customizeServer.get(serverIndex);
            serverIndex++;
        }

        return result;
    }

    /**
     * Each address yields two profiles, stored as tcp and then udp, which differ only in the third
     * constructor argument.
     */
    public final void addServer(String ip, int port, int operator) {
        ServerProfile tcp =
                new ServerProfile(ip, port, 1, 9);
        ServerProfile udp =
                new ServerProfile(ip, port, 2, 9);

        if (customizeServer != null) {
            customizeServer.add(tcp);
            customizeServer.add(udp);
        }
    }

    /**
     * Returns null when the config value is missing or empty; otherwise returns what MapStore
     * parses from the string.
     */
    public final List<ServerEntry> readServerList(String key) {
        String valueString = (String) ConfigManager.getInstance().getValueStore().getValue(key, null);
        if (TextUtils.isEmpty(valueString)) {
            Logger2.d("FreeFlow2ServerManager", "configKey =" + key + ", value is empty.");
            return null;
        }

        return MapStore.parseServerList(valueString);
    }


    /**
     * Requires a non-empty account address; any exception while matching entries is logged and
     * swallowed, so getServers still finishes.
     */
    public final void initBackupServers() {
        if (server == null || TextUtils.isEmpty(server.getAccAddress())) {
            Logger2.e("FreeFlow2ServerManager", "initBackupServerList, mCustomizeServer == null or mCustomizeServer.getAccAddress() is empty!!!");
            return;
        }

        List<ServerEntry> list = readServerList("BackupFreeServer");

        if (list == null || list.isEmpty()) {
            Logger2.e("FreeFlow2ServerManager", "initBackupServerList, getFreeServerList is empty.");
            return;
        }

        try {
            byte operator = server.getOperator().getValue();
            // only the first entry for the current operator is added
            for (ServerEntry backupServer : list) {
                if (operator == backupServer.operator) {
                    addServer(backupServer.getIp(), backupServer.getPort(), backupServer.operator);
                    break;
                }
            }
        } catch (Throwable t) {
            Logger2.e("FreeFlow2ServerManager", "initBackupServerList, errmsg = " + t.getMessage());
        }
    }

    /**
     * Follows the same steps as initBackupServers but reads the optimum key; getServers calls it
     * first, so its entry comes before the backup one.
     */
    public final void initOptimumServers() {
        if (server == null || TextUtils.isEmpty(server.getAccAddress())) {
            Logger2.e("FreeFlow2ServerManager", "initOptimumServerList, mCustomizeServer == null or mCustomizeServer.getAccAddress() is empty!!!");
            return;
        }

        List<ServerEntry> list = readServerList("OptimumFreeIP");

        if (list == null || list.isEmpty()) {
            Logger2.e("FreeFlow2ServerManager", "initOptimumServerList, getFreeServerList is empty.");
            return;
        }

        try {
            byte operator = server.getOperator().getValue();
            // only the first entry for the current operator is added
            for (ServerEntry backupServer : list) {
                if (operator == backupServer.operator) {
                    addServer(backupServer.getIp(), backupServer.getPort(), backupServer.operator);
                    break;
                }
            }
        } catch (Throwable t) {
            Logger2.e("FreeFlow2ServerManager", "initOptimumServerList, errmsg = " + t.getMessage());
        }
    }

    /**
     * Parses freeAccPort as comma-separated integers, so "8080,14000" gives two ports; a single
     * bad item such as "80,x" discards the whole value.
     */
    public final void loadPorts() {
        boolean ok = true;
        String strPort = (String) ConfigManager.getInstance().getValueStore().getValue("freeAccPort", null);

        if (strPort != null) {
            String[] tempPorts = null;
            try {
                tempPorts = strPort.split(",");
            } catch (PatternSyntaxException e) {
                ok = false;
            }

            if (tempPorts != null) {
                ports = new int[tempPorts.length];

                int count = 0;
                for (String s : tempPorts) {
                    try {
                        // parseInt rejects spaces, so "80, 90" fails on its second item, and an
                        // empty string fails on its only item.
                        ports[count] = Integer.parseInt(s);
                        count++;
                    } catch (NumberFormatException e) {
                        ok = false;
                        break;
                    }
                }
            }

        }

        // Falls back to the two default ports when parsing failed or produced nothing.
        if (ports == null || ports.length <= 0 || !ok) {
            ports = new int[2];
            ports[0] = 8080;
            ports[1] = 14000;
        }
    }
}
