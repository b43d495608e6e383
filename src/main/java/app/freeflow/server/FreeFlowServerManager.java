/*
 * Sorts a JSON list of addresses into Wi-Fi and carrier server profiles and serves them in stages.
 * getServers picks the list for the current network and returns its first two profiles, and
 * getNext returns one more per call. The chosen list and serverIndex stay fixed until getServers
 * runs again, so getNext must follow it.
 */
package app.freeflow.server;

import java.util.ArrayList;

import app.shell.net.NetworkUtil;
import app.config2.CarrierType;
import app.logging.Logger2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeFlowServerManager extends BaseServerManager {

    public ArrayList<ServerProfile> wifiServers = new ArrayList<ServerProfile>();
    public ArrayList<ServerProfile> carrierServers = new ArrayList<ServerProfile>();
    /**
     * Points at wifiServers or carrierServers once getServers has run; while it is null, getNext
     * returns null.
     */
    public ArrayList<ServerProfile> activeServers = null;
    public int serverIndex = 0;

    /**
     * Expects {"ips":[{"ip","port","apn"},...]}; a null argument leaves both lists empty.
     */
    public FreeFlowServerManager(String ipInfo) {
        if (ipInfo == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(ipInfo);

            JSONArray arry = json.getJSONArray("ips");

            for (int i = 0; i < arry.length(); i++) {
                JSONObject obj = arry.getJSONObject(i);
                addServer(obj.getString("ip"), obj.getInt("port"), obj.getInt("apn"));
            }

        } catch (JSONException e) {
            // A JSON error nulls both lists and drops any entries already added, so getServers
            // then returns an empty array; other exceptions keep whatever was parsed.
            wifiServers = null;
            carrierServers = null;
            Logger2.e("FreeFlowServerManager", "free flow IP Format Error : ", e);
        } catch (Exception e) {
            Logger2.e("FreeFlowServerManager", "free flow IP Format Error : ", e);
        }
    }

    @Override
    public ServerProfile[] getNext(ServerProfile serverProfile, int failReason) {
        String errMsg = null;
        if (serverProfile == null) {
            errMsg = "getNext serverProfile == null!!!";
        } else {
            Logger2.i("FreeFlowServerManager", "getNext failserver info:" + serverProfile
                    + ",failReason = " + failReason);
            // A null failed server or no network returns null without advancing serverIndex.
            if (NetworkUtil.isNetworkAvailable()) {
                if (activeServers == null || serverIndex >= activeServers.size()) {
                    errMsg = "all server has been return.";
                } else {
                    ServerProfile[] serverList = new ServerProfile[1];
                    serverList[0] = activeServers.get(serverIndex);
                    serverIndex++;
                    return serverList;
                }
            } else {
                errMsg = "getNext Network is not available!!!";
            }
        }
        Logger2.e("FreeFlowServerManager", errMsg);
        return null;
    }

    @Override
    public boolean saveServer(ServerProfile serverProfile) {
        Logger2.d("FreeFlowServerManager", "save");
        return false;
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public ServerProfile[] getServers(boolean firstDomain, boolean refresh) {
        serverIndex = 0;
        activeServers = null;

        //wifi环境使用wifi服务器列表，否则使用运营商服务器列表
        activeServers = NetworkUtil.isWifi() ? wifiServers : carrierServers;

        ServerProfile[] result;
        if (activeServers == null) {
            return new ServerProfile[0];
        }
        // Example: three carrier entries give six profiles; on mobile data this returns the first
        // two, and getNext then returns the other four one at a time.
        int len = activeServers.size() - serverIndex;
        if (len > 2) {
            len = 2;
        }
        result = new ServerProfile[len];
        for (int i = 0; i < len; i++) {
            result[i] = activeServers.get(serverIndex);
            serverIndex++;
        }

        return result;
    }


    /**
     * The operator value decides where the pair goes: the three carrier types go to
     * carrierServers, the Wi-Fi type goes to wifiServers, and any other value is logged and both
     * profiles are dropped.
     */
    public final void addServer(String ip, int port, int operator) {

        ArrayList<ServerProfile> serverList = null;
        if (operator == CarrierType.Unicom.getValue() ||
                operator == CarrierType.CMCC.getValue() ||
                operator == CarrierType.CMCT.getValue()) {
            serverList = carrierServers;
        } else if (operator == CarrierType.WIFI.getValue()) {
            serverList = wifiServers;
        } else {
            Logger2.e("FreeFlowServerManager", "error ip info : ip:" + ip + ", port:" + port + ", apn:" + operator);
        }

        ServerProfile tcp =
                new ServerProfile(ip, port, 1, 9);
        ServerProfile udp =
                new ServerProfile(ip, port, 2, 9);

        if (serverList != null) {
            serverList.add(tcp);
            serverList.add(udp);
        }
    }
}
