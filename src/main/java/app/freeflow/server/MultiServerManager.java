/*
 * Builds ordered candidate lists of TCP and HTTP access endpoints for the current network and
 * hands them out for connection attempts, remembering per network the last endpoint that worked.
 * getServers refreshes network state, reloads the remembered endpoints when the network changes,
 * rebuilds both lists from configured hosts and ports, then returns either the remembered endpoint
 * alone or the first few entries of each list. getNext is called after a failure and advances
 * shared cursors into the same lists, so it depends on getServers having built them first.
 * saveServer records a working endpoint in memory and in RecentServerStore under a key derived
 * from the current network.
 */
package app.freeflow.server;

import app.config2.ConfigManager;
import app.config2.MapStore;
import app.config2.ServerEntry;
import app.logging.Logger2;
import app.sdk.wns.connection.DomainResolver;
import app.shell.HttpClient.NetType;
import app.shell.net.NetworkType;
import app.shell.net.NetworkUtil;
import app.shell.net.Operator;
import app.wup.IpValidator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;
import network.state.NetworkState;

public class MultiServerManager extends BaseServerManager {
    /**
     * Lazily created singleton held in a public static field; getInstance is the only place shown
     * that assigns it.
     */
    public static MultiServerManager instance;

    /**
     * Port list shared by every DNS, default and backup entry; filled by loadPorts, which keeps
     * the previous array when accPort is absent.
     */
    public int[] ports = null;
    /**
     * Last connection key seen on a mobile network; a change in it makes getServers reload
     * remembered servers even when the network name is unchanged.
     */
    public String wifiKey = null;

    /**
     * Port for the single fallback-host HTTP entry, reread from CdnPort on every loadPorts call.
     */
    public int cdnPort = 80;

    public List<ServerProfile> tcpServers = null;
    public List<ServerProfile> httpServers = null;
    /**
     * Cursors into tcpServers and httpServers; nextTcpServer and nextHttpServer advance them, and
     * each rebuild resets them to 0, so getNext continues from where getServers stopped.
     */
    public int tcpIndex = 0;
    public int httpIndex = 0;
    /**
     * Copied from the last getServers call; in the background, saveServer rewrites the store even
     * when the endpoint equals the remembered one.
     */
    public boolean isBackground = false;

    /**
     * Starts as the NONE name, so the first getServers call on any other network type reloads
     * remembered servers and DNS entries.
     */
    public String networkType = NetworkType.NONE.getName();
    /**
     * Last working endpoint per protocol, stored with type 3; getNext treats a failure of a type 3
     * profile as a cue to try several endpoints at once.
     */
    public ServerProfile recentTcpServer = null;
    public ServerProfile recentHttpServer = null;
    /**
     * How many entries of each list one batch holds; both default to 2 but the constructor
     * overwrites them from configuration.
     */
    public int tcpParallelCount = 2;
    public int httpParallelCount = 2;

    /**
     * Timestamp of the stored record loaded by updateRecentServers; needsRefresh measures elapsed
     * time from it, and saveServer does not update it.
     */
    public long lastUpdateTime = 0;

    public String defaultIp = null;
    public String dnsServer = null;
    public String backupDnsServer = null;

    public String fallbackHost = null;

    /**
     * When set, both rebuilds add only the type 4 default entries and getServers skips returning
     * remembered servers.
     */
    public boolean connectOnlyUseDomain = false;


    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized BaseServerManager getInstance() {
        if (instance == null) {
            instance = new MultiServerManager();
        }

        return instance;
    }

    /**
     * Reads ports, batch sizes, the domain-only flag and DNS hosts from configuration; remembered
     * servers are not loaded here but on the first getServers call that sees a network change.
     */
    public MultiServerManager() {
        loadPorts();

        // Config longs are narrowed to int; these sizes set array lengths in getNext and
        // getServers.
        tcpParallelCount = (int) ConfigManager.getInstance().getValueStore().getLong("TcpParallelConnCount");
        httpParallelCount = (int) ConfigManager.getInstance().getValueStore().getLong("HttpParallelConnCount");

        int ConfigConnectOnlyUseDomain = (int) ConfigManager.getInstance().getValueStore().getLong("ConnectOnlyUseDomain");
        if (ConfigConnectOnlyUseDomain == 1) {
            connectOnlyUseDomain = true;
        }

        // Both lists start empty, so getNext before any getServers finds the cursor equal to size
        // and returns null.
        tcpServers = new ArrayList<ServerProfile>();
        httpServers = new ArrayList<ServerProfile>();
        tcpIndex = 0;
        httpIndex = 0;

        ServerEntry dnsInfo = ConfigManager.getInstance().getMapStore().getDnsEntry();
        dnsServer = (dnsInfo == null) ? MapStore.EMPTY : dnsInfo.getHost();
        // defaultIp is set only here; every type 4 entry carries this value, the access domain,
        // which is all that domain-only mode dials.
        defaultIp = dnsServer;
        ServerEntry backupDnsInfo = ConfigManager.getInstance().getMapStore().getBackupDnsEntry();
        backupDnsServer = (backupDnsInfo == null) ? MapStore.EMPTY : backupDnsInfo.getHost();
        // Fixed host used only for the last HTTP entry, dialed on cdnPort.
        fallbackHost = "fallback.example";


        // Cleared so no remembered server is used before updateRecentServers runs for a known
        // network.
        recentTcpServer = null;
        recentHttpServer = null;

        isBackground = false;
    }

    /**
     * Chooses what to try after serverProfile failed: a parallel batch when the failed one was a
     * type 3 or 8 profile, otherwise the next single entry of the same protocol. Returns null when
     * the input is null, the network is down, the list is used up or the protocol is neither 1 nor
     * 2; array slots are null wherever a list ran out mid-batch.
     */
    @Override
    public ServerProfile[] getNext(final ServerProfile serverProfile, int failReason) {
        if (serverProfile == null) {
            Logger2.error("MutiServerManager", "getNext serverProfile == null!!!");
            return null;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            Logger2.error("MutiServerManager", "getNext Network is not available!!!");
            return null;
        }

        Logger2.info("MutiServerManager", "getNext failserver info:" + serverProfile + ",failReason = " + failReason);

        ServerProfile[] serverProfiles = null;

        if (serverProfile.getProtocol() == 1) {
            // Failure of a remembered TCP endpoint; e.g. with tcpParallelCount 2 and a remembered
            // HTTP endpoint, the result is [nextTcp, nextTcp, recentHttp], length 3.
            if (serverProfile.getType() == 3 ||
                    serverProfile.getType() == 8) {
                if (recentHttpServer != null) {
                    serverProfiles = new ServerProfile[tcpParallelCount + 1];
                    for (int i = 0; i < tcpParallelCount; i++) {
                        serverProfiles[i] = nextTcpServer();
                    }
                    serverProfiles[tcpParallelCount] = recentHttpServer;
                    for (int i = 0; i < tcpParallelCount + 1; i++) {
                        Logger2.info("MutiServerManager", "getNext recently tcp failed,and has rencently http server,so try " + tcpParallelCount + "+1, server No." + i + ":" + serverProfiles[i]);
                    }
                } else {
                    // Without a remembered HTTP endpoint the batch is tcpParallelCount TCP entries
                    // followed by httpParallelCount HTTP entries, as in getServers.
                    serverProfiles = new ServerProfile[tcpParallelCount + httpParallelCount];
                    for (int i = 0; i < tcpParallelCount; i++) {
                        serverProfiles[i] = nextTcpServer();
                    }
                    for (int i = 0; i < httpParallelCount; i++) {
                        serverProfiles[i + tcpParallelCount] = nextHttpServer();
                    }
                    for (int i = 0; i < tcpParallelCount + httpParallelCount; i++) {
                        Logger2.info("MutiServerManager", "getNext recently tcp failed,and has no rencently http server,so try " + tcpParallelCount + "+" + httpParallelCount + ", server No." + i + ":" + serverProfiles[i]);
                    }
                }
            } else {
                // Ordinary TCP failure: one more TCP entry, or null once the cursor has reached
                // the end.
                if (tcpIndex == tcpServers.size()) {
                    Logger2.info("MutiServerManager", "getNext no tcp server to try");
                    return null;
                }

                serverProfiles = new ServerProfile[1];
                serverProfiles[0] = nextTcpServer();
                Logger2.info("MutiServerManager", "getNext get tcp server," + serverProfiles[0]);

            }
        } else if (serverProfile.getProtocol() == 2) {
            if (serverProfile.getType() == 3 ||
                    serverProfile.getType() == 8) {
                // Failure of a remembered HTTP endpoint switches to a batch of httpParallelCount
                // HTTP entries; no TCP entries are added here.
                serverProfiles = new ServerProfile[httpParallelCount];
                for (int i = 0; i < httpParallelCount; i++) {
                    serverProfiles[i] = nextHttpServer();
                }

                for (int i = 0; i < httpParallelCount; i++) {
                    Logger2.info("MutiServerManager", "getNext recently http failed,so try " + httpParallelCount + " http server, server No." + i + ":" + serverProfiles[i]);
                }
            } else if (NetworkUtil.isWap() && serverProfile.getProxyIp() == null) {
                // On WAP without a proxy the same profile object is retried through the WAP proxy;
                // it now has a proxy set, so its next failure moves on to the list.
                serverProfile.setProxyIp(NetType.wapProxy.getHost());
                serverProfile.setProxyPort(NetType.wapProxy.getPort());
                serverProfiles = new ServerProfile[1];
                serverProfiles[0] = serverProfile;

                Logger2.info("MutiServerManager", "getNext http server failed,and is wap network,so try  :" + serverProfile);

            } else {
                // Ordinary HTTP failure: next HTTP entry, or null when exhausted.
                if (httpIndex == httpServers.size()) {
                    Logger2.info("MutiServerManager", "getNext no http server to try");
                    return null;
                }

                serverProfiles = new ServerProfile[1];
                serverProfiles[0] = nextHttpServer();
                Logger2.info("MutiServerManager", "getNext get http server," + serverProfiles[0]);
            }
        }

        return serverProfiles;
    }

    /**
     * False with nothing remembered; otherwise true once the configured interval has passed since
     * lastUpdateTime, e.g. lastUpdateTime 1000 and an interval of 60000 gives true from 61000 on.
     */
    @Override
    public boolean needsRefresh() {
        if (recentTcpServer == null && recentHttpServer == null) {
            return false;
        }
        // With only an HTTP endpoint remembered the NoneTcpRetryInterval applies; any remembered
        // TCP endpoint switches to UpdateOptimumIpInterval.
        if (recentTcpServer == null) {
            return ((System.currentTimeMillis() - lastUpdateTime) >= ConfigManager.getInstance().getValueStore().getLong("NoneTcpRetryInterval"));
        } else {
            return ((System.currentTimeMillis() - lastUpdateTime) >= ConfigManager.getInstance().getValueStore().getLong("UpdateOptimumIpInterval"));
        }
    }

    /**
     * Returns the first batch for a new connection round and resets both cursors through the
     * rebuilds. A foreground call not started by the user returns only the remembered TCP
     * endpoint, or failing that the remembered HTTP one; every other case returns tcpParallelCount
     * TCP entries then httpParallelCount HTTP entries.
     */
    @Override
    public ServerProfile[] getServers(boolean isBackGround, boolean byUser) {
        // State is refreshed first because the network name, connection key and IP stack read
        // below all come from it.
        NetworkState.updateNetworkState();

        String curType = NetworkUtil.getNetworkName();
        // A new network type means the remembered servers and DNS hosts may belong to another
        // network, so both are reloaded before the lists are rebuilt.
        if (!networkType.equalsIgnoreCase(curType)) {
            networkType = curType;
            updateRecentServers();
            ServerEntry dnsInfo = ConfigManager.getInstance().getMapStore().getDnsEntry();
            dnsServer = (dnsInfo == null) ? MapStore.EMPTY : dnsInfo.getHost();
            ServerEntry backupDnsInfo = ConfigManager.getInstance().getMapStore().getBackupDnsEntry();
            backupDnsServer = (backupDnsInfo == null) ? MapStore.EMPTY : backupDnsInfo.getHost();
        } else if (NetworkUtil.isMobile()) {
            // On the same mobile type, only a changed non-null connection key triggers the reload;
            // a null key keeps the current state.
            String wifiKeyTemp = NetworkState.getConnectionKey();
            if (wifiKeyTemp != null && !wifiKeyTemp.equals(wifiKey)) {
                wifiKey = NetworkState.getConnectionKey();
                updateRecentServers();

                ServerEntry dnsInfo = ConfigManager.getInstance().getMapStore().getDnsEntry();
                dnsServer = (dnsInfo == null) ? MapStore.EMPTY : dnsInfo.getHost();

                ServerEntry backupDnsInfo = ConfigManager.getInstance().getMapStore().getBackupDnsEntry();
                backupDnsServer = (backupDnsInfo == null) ? MapStore.EMPTY : backupDnsInfo.getHost();
            }
        }

        // Order matters: ports must be loaded before the rebuilds loop over them, and
        // removeRecentFromLists must run after the rebuilds, which clear the lists.
        loadPorts();
        rebuildTcpServers();
        rebuildHttpServers();

        // Stored for saveServer, which uses it to decide whether an unchanged endpoint is written
        // again.
        isBackground = isBackGround;

        if (!connectOnlyUseDomain) {

            if (!isBackGround && !byUser) {
                // The remembered endpoints are taken out of the lists so that a later getNext on
                // their failure does not dial them a second time.
                removeRecentFromLists();
                if (recentTcpServer != null) {
                    ServerProfile[] serverProfiles = new ServerProfile[1];
                    serverProfiles[0] = recentTcpServer;
                    Logger2.info("MutiServerManager", "reset isBackGroud = " + isBackGround + ",has recently tcp server" + recentTcpServer);
                    return serverProfiles;
                }

                if (recentHttpServer != null) {
                    ServerProfile[] serverProfiles = new ServerProfile[1];
                    serverProfiles[0] = recentHttpServer;
                    Logger2.info("MutiServerManager", "reset isBackGroud = " + isBackGround + ",has recently http server" + recentHttpServer);
                    return serverProfiles;
                }
            }
        }

        // Reached in the background, on a user request, in domain-only mode, or when nothing is
        // remembered; slots past a list's end are null.
        ServerProfile[] serverProfiles = new ServerProfile[tcpParallelCount + httpParallelCount];
        for (int i = 0; i < tcpParallelCount; i++) {
            serverProfiles[i] = nextTcpServer();
        }
        for (int i = 0; i < httpParallelCount; i++) {
            serverProfiles[i + tcpParallelCount] = nextHttpServer();
        }
        Logger2.info("MutiServerManager", "reset isBackGroud = " + isBackGround + ",has no recently server, so try " + tcpParallelCount + "+" + httpParallelCount + "," + "{" + Arrays.toString(serverProfiles) + "}");
        return serverProfiles;
    }

    /**
     * Remembers a working endpoint for the current network and writes it to RecentServerStore;
     * returns true when stored or already remembered in the foreground, false when rejected.
     */
    @Override
    public boolean saveServer(ServerProfile serverProfile) {
        // Types 7 and 9 are never remembered.
        if (serverProfile == null || serverProfile.getType() == 7 || serverProfile.getType() == 9)
            return false;

        // Mutates the caller's profile: its host is replaced by the resolved address before
        // comparison and storage.
        serverProfile.setIp(DomainResolver.getInstance().resolveHost(serverProfile.getIp()));

        // IPv6 results are not remembered, so only IPv4 or unresolved hosts reach the store.
        if (IpValidator.isIpv6(serverProfile.getIp())) {
            Logger2.debug("MutiServerManager", "ignore save recent ip as ip is ipv6:" + serverProfile.getIp());
            return false;
        }

        if (serverProfile.getProtocol() == 1) {
            // In the foreground an identical endpoint returns true without touching the store, so
            // its timestamp is not refreshed; in the background it is always rewritten.
            if (!isBackground) {
                if (recentTcpServer != null && recentTcpServer.isSameServer(serverProfile)) {
                    return true;
                }
            }
            // A new copy typed 3 is kept, which is the type getNext checks for when deciding to
            // fan out after a failure.
            recentTcpServer = new ServerProfile(serverProfile.getIp(), serverProfile.getPort(),
                    serverProfile.getProxyIp(), serverProfile.getProxyPort(),
                    serverProfile.getProtocol(), 3);
        } else if (serverProfile.getProtocol() == 2) {
            if (!isBackground) {
                if (recentHttpServer != null && recentHttpServer.isSameServer(serverProfile)) {
                    return true;
                }
            }
            recentHttpServer = new ServerProfile(serverProfile.getIp(), serverProfile.getPort(),
                    serverProfile.getProxyIp(), serverProfile.getProxyPort(),
                    serverProfile.getProtocol(), 3);
        } else {
            return false;
        }

        // By this point the in-memory field above has already been replaced, so a false return
        // here still leaves it updated.
        String key = getNetworkKey();
        if (key == null) {
            Logger2.error("MutiServerManager", "save key == null!!!");
            return false;
        }
        Logger2.info("MutiServerManager", "save key = " + key + ", server profile = " + serverProfile);
        RecentServerStore mRecentlyServerStore = RecentServerStore.getInstance();
        RecentServerRecord record = mRecentlyServerStore.get(key);
        // The record keeps both protocols, so saving one protocol writes the current value of the
        // other as well.
        if (record == null) {
            record = new RecentServerRecord();
        }
        record.setRecentTcpServer(recentTcpServer);
        record.setRecentHttpServer(recentHttpServer);
        record.setTimeStamp(System.currentTimeMillis());
        mRecentlyServerStore.put(key, record);
        return true;
    }

    /**
     * Store key for the current network: the Wi-Fi name, the mobile connection key, or a fixed
     * label for Ethernet and everything else; only the first two can yield null.
     */
    public final String getNetworkKey() {
        String key = null;
        if (NetworkUtil.isWifi()) {
            key = NetworkUtil.getWifiName();
        } else if (NetworkUtil.isMobile()) {
            key = NetworkState.getConnectionKey();
        } else if (NetworkUtil.isEthernet()) {
            key = "ethernet";
        } else {
            key = "other";
        }
        return key;
    }

    /**
     * Returns the entry at the cursor and advances it, or null once every entry has been handed
     * out.
     */
    public final ServerProfile nextHttpServer() {
        if (httpIndex == httpServers.size()) {
            return null;
        }
        ServerProfile serverProfile = httpServers.get(httpIndex++);

        return serverProfile;
    }

    /**
     * TCP counterpart of nextHttpServer, sharing the same end-of-list rule.
     */
    public final ServerProfile nextTcpServer() {
        if (tcpIndex == tcpServers.size()) {
            return null;
        }
        ServerProfile serverProfile = tcpServers.get(tcpIndex++);

        return serverProfile;
    }

    /**
     * Rebuilds the HTTP list in dialing order: type 1 DNS or WAP entries, type 4 default entries,
     * type 5 backup entries, then one type 6 fallback entry. With 4 ports, a listed operator and a
     * distinct backup host this gives 4+4+4+1 = 13 entries; domain-only mode leaves just the 4
     * default ones.
     */
    public final void rebuildHttpServers() {
        httpServers.clear();
        httpIndex = 0;

        ServerProfile serverProfile = null;
        // Type 1 entries are added only when the IP stack value is not 2.
        int stack = NetworkState.getIpStack();


        if (!connectOnlyUseDomain) {

            if (stack != 2) {
                // For the three operators listed in the condition, one DNS entry per port; other
                // mobile networks get a single WAP entry when one is configured.
                if (
                        (NetworkUtil.getOperator().getName() == Operator.CHINA_MOBILE.getName()) ||
                                (NetworkUtil.getOperator().getName() == Operator.CHINA_UNICOM.getName()) ||
                                (NetworkUtil.getOperator().getName() == Operator.CHINA_TELECOM.getName())) {
                    // 设置dns地址，本服务正常逻辑，走DNS+随机端口的方式工作
                    for (int i = 0; i < ports.length; i++) {
                        serverProfile = new ServerProfile(dnsServer, ports[i], 2, 1);
                        httpServers.add(serverProfile);
                    }

                } else if (NetworkUtil.isMobile()) {
                    // 移动网络，使用WAP 地址访问
                    ServerEntry wapentry = ConfigManager.getInstance().getMapStore().getWapEntry();
                    if (wapentry != null) {
                        serverProfile = new ServerProfile(wapentry.ip, wapentry.port, 2, 1);
                        httpServers.add(serverProfile);
                    }
                }
            }
        }

        // add default ip servers
        for (int i = 0; i < ports.length; i++) {
            // Default entries come for every network and in both modes, one per port.
            serverProfile = new ServerProfile(defaultIp, ports[i], 2, 4);
            httpServers.add(serverProfile);
        }

        if (!connectOnlyUseDomain) {
            //master备机IP兜底
            if (backupDnsServer != null && !backupDnsServer.equals(dnsServer)) {
                // Backup entries are skipped when the backup host equals the primary DNS host, so
                // the same host is not listed twice.
                for (int i = 0; i < ports.length; i++) {
                    serverProfile = new ServerProfile(backupDnsServer, ports[i], 2, 5);
                    httpServers.add(serverProfile);
                }
            }


            // http inner web, use fallback host
            serverProfile = new ServerProfile(fallbackHost, cdnPort, 2, 6);
            // The fallback entry uses cdnPort rather than the port list and exists only in the
            // HTTP list.
            httpServers.add(serverProfile);

        }

    }

    /**
     * Parses accPort as a comma-separated list of ints; any parse failure or an empty result falls
     * back to the built-in four ports, e.g. "80,x" parses 80, fails on x and ends with the
     * defaults.
     */
    public final void loadPorts() {
        Object tempPorts = ConfigManager.getInstance().getValueStore().getValue("accPort", null);
        boolean portConfigured = true;
        String[] portNums = null;
        if (tempPorts != null) {
            String all = (String) tempPorts;
            // Set to false before splitting so an exception leaves the flag reporting failure.
            portConfigured = false;
            try {
                portNums = all.split(",");
                portConfigured = true;
            } catch (PatternSyntaxException pe) {
                portConfigured = false;
            }
            if (portNums != null) {
                ports = new int[portNums.length];
                int i = 0;
                for (String port : portNums) {
                    try {
                        // A bad entry stops the loop and leaves ports half filled; the check below
                        // then replaces the whole array.
                        ports[i++] = Integer.parseInt(port);
                    } catch (NumberFormatException nfe) {
                        portConfigured = false;
                        break;
                    }
                }
            }
        }
        // Also covers the first call with no accPort configured, when ports is still null.
        if (ports == null || ports.length <= 0 || portConfigured == false) {
            ports = new int[]{80, 443, 8080, 14000};
        }

        // cdnPort is reread on every call, independent of whether accPort parsed.
        cdnPort = (int) ConfigManager.getInstance().getValueStore().getLong("CdnPort");


    }

    /**
     * Same layout as rebuildHttpServers with protocol 1, but without a fallback-host entry, so the
     * same example gives 12 entries.
     */
    public final void rebuildTcpServers() {
        tcpServers.clear();
        tcpIndex = 0;

        ServerProfile serverProfile = null;
        int stack = NetworkState.getIpStack();

        if (!connectOnlyUseDomain) {
            if (stack != 2) {

                if (
                        (NetworkUtil.getOperator().getName() == Operator.CHINA_MOBILE.getName()) ||
                                (NetworkUtil.getOperator().getName() == Operator.CHINA_UNICOM.getName()) ||
                                (NetworkUtil.getOperator().getName() == Operator.CHINA_TELECOM.getName())) {
                    // 设置dns地址，本服务正常逻辑，走DNS+随机端口的方式工作
                    for (int i = 0; i < ports.length; i++) {
                        serverProfile = new ServerProfile(dnsServer, ports[i], 1, 1);
                        tcpServers.add(serverProfile);
                    }
                } else if (NetworkUtil.isMobile()) {
                    // 移动网络，使用WAP 地址访问
                    ServerEntry wapentry = ConfigManager.getInstance().getMapStore().getWapEntry();
                    if (wapentry != null) {
                        serverProfile = new ServerProfile(wapentry.ip, wapentry.port, 1, 1);
                        tcpServers.add(serverProfile);
                    }
                }
            }
        }

        // add default ip servers
        for (int i = 0; i < ports.length; i++) {
            serverProfile = new ServerProfile(defaultIp, ports[i], 1, 4);
            tcpServers.add(serverProfile);
        }

        if (!connectOnlyUseDomain) {
            //master备机IP兜底
            if (backupDnsServer != null && !backupDnsServer.equals(dnsServer)) {
                for (int i = 0; i < ports.length; i++) {
                    serverProfile = new ServerProfile(backupDnsServer, ports[i], 1, 5);
                    tcpServers.add(serverProfile);
                }
            }
        }
    }

    /**
     * Removes only the first list entry equal to each remembered endpoint, comparing by host, port
     * and proxy; a remembered endpoint whose protocol does not match its list is left alone.
     */
    public final void removeRecentFromLists() {
        if (recentTcpServer != null) {
            if (recentTcpServer.getProtocol() == 1) {
                for (int i = 0; i < tcpServers.size(); i++) {
                    if (recentTcpServer.isSameServer(tcpServers.get(i))) {
                        tcpServers.remove(i);
                        break;
                    }
                }
            }
        }
        if (recentHttpServer != null) {
            if (recentHttpServer.getProtocol() == 2) {
                for (int i = 0; i < httpServers.size(); i++) {
                    if (recentHttpServer.isSameServer(httpServers.get(i))) {
                        httpServers.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears both remembered endpoints, then loads them for the current network key; with no
     * stored record both stay null and lastUpdateTime keeps its old value.
     */
    public final void updateRecentServers() {
        recentTcpServer = null;
        recentHttpServer = null;
        String key = getNetworkKey();
        if (key == null) {
            Logger2.error("MutiServerManager", "updateRecentlyServerProfile key == null!!!");
            return;
        }
        Logger2.info("MutiServerManager", "updateRecentlyServerProfile key = " + key);
        RecentServerRecord soi = RecentServerStore.getInstance().get(key);
        if (soi != null) {
            recentTcpServer = soi.getRecentTcpServer();
            recentHttpServer = soi.getRecentHttpServer();
            // The stored save time becomes the base for needsRefresh intervals.
            lastUpdateTime = soi.getTimeStamp();
        }
    }

}
