/*
 * Supplies one access server chosen by network type and can retry that host across a list of
 * ports. The constructor fixes one host:port string per network: Wi-Fi, three mobile operators and
 * a default. getServers reloads the port list, which resets the port cursor, then picks the string
 * for the current network and splits it. getNext walks the ports from the shared portIndex cursor,
 * so getServers must run before it. Nothing is stored, and no refresh is ever asked for.
 */
package app.freeflow.server;

import app.config2.ConfigManager;
import app.logging.Logger2;
import app.shell.net.NetworkUtil;
import app.shell.net.Operator;
import app.util.ByteUtil;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerSelector extends BaseServerManager {

	private static final String TAG = "TestServerManager";

	public String wifiServer;
	public String cmccServer;
	public String unicomServer;
	public String telecomServer;
	public String defaultServer;

	public String host;
	public int port;
	/**
	 * Lets getNext try other ports; true by default in the JSON form, but left false for a plain
	 * string or a parse error.
	 */
	public boolean tryPort;

	public int[] ports = null;
	public int portIndex = 0;

	public ServerSelector(String jsonFormat) {
		// A JSON object gives wifi, a mobile object with cmcc, unicom and telecom, and default,
		// each as host:port; any other value, null included, is used for all five.
		if (jsonFormat != null && jsonFormat.startsWith("{")) {
			try {

				JSONObject jsonObject = new JSONObject(jsonFormat);
				String wifi = jsonObject.getString("wifi");
				JSONObject subObject = jsonObject.getJSONObject("mobile");
				String cmccStr = subObject.getString("cmcc");
				String unicomStr = subObject.getString("unicom");
				String telecomStr = subObject.getString("telecom");
				String defStr = jsonObject.getString("default");

				this.wifiServer = wifi;
				this.cmccServer = cmccStr;
				this.unicomServer = unicomStr;
				this.telecomServer = telecomStr;
				this.defaultServer = defStr;
				if (jsonObject.has("try_port")) {
					this.tryPort = jsonObject.getBoolean("try_port");
				} else {
					this.tryPort = true;
				}
				
			} catch (JSONException e) {
				// A missing or mistyped key leaves every server null, so getServers then returns
				// null.
				Logger2.e(TAG, "Debug IP Format Error : ", e);
				this.wifiServer = null;
				this.cmccServer = null;
				this.unicomServer = null;
				this.telecomServer = null;
				this.defaultServer = null;
			} catch (Exception e) {
				Logger2.e(TAG, "Debug IP Format Error : ", e);
			}
		} else {
			this.wifiServer = jsonFormat;
			this.cmccServer = jsonFormat;
			this.unicomServer = jsonFormat;
			this.telecomServer = jsonFormat;
			this.defaultServer = jsonFormat;
		}
	}

	/**
	 * Reads a comma-separated accPort setting such as "80,8443" into ports; a non-integer entry or
	 * an empty list falls back to 80, 443, 8080 and 14000. With no setting, ports from an earlier
	 * call are kept.
	 */
	public final void loadPortConfig() {

		portIndex = 0;

		boolean success = true;

		String accPort = (String) ConfigManager.getInstance().getValueStore().getValue("accPort", null);
		if (accPort != null) {
			String[] portStr = null;
			try {
				portStr = accPort.split(",");
			} catch (PatternSyntaxException e) {
				success = false;
			}
			if (portStr != null) {
				ports = new int[portStr.length];
				int i = 0;
				for (String s : portStr) {
					try {
						ports[i] = Integer.parseInt(s);
						i++;
					} catch (NumberFormatException e) {
						success = false;
						break;
					}
				}
			}
		}

		if(ports == null || ports.length <= 0 || !success) {
			ports = new int[4];
			ports[0] = 80;
			ports[1] = 443;
			ports[2] = 8080;
			ports[3] = 14000;
		}
	}

	@Override
	public ServerProfile[] getServers(boolean inBackground, boolean selectOldServerFirst) {
		ServerProfile[] result = null;

		loadPortConfig();

		String server = null;

		// Wi-Fi takes precedence; otherwise the operator decides, and unknown operators use the
		// default entry.
		if (NetworkUtil.isWifi()) {
			server = this.wifiServer;
		} else {
			Operator operator = NetworkUtil.getOperator();
			switch (operator) {
			case CHINA_MOBILE: server = this.cmccServer; break;
			case CHINA_UNICOM: server = this.unicomServer; break;
			case CHINA_TELECOM: server = this.telecomServer; break;
			default: {
				server = this.defaultServer;
			}
			}
		}

		if (server == null)
			return null;

		try {

			int colonIndex = server.lastIndexOf(':');
			if (colonIndex < 0 || colonIndex >= server.length() - 1) {
				Logger2.w(TAG, "Server Format Error, Change to Null Server");
				this.host = null;
				this.port = 0;
			} else {
				this.host = server.substring(0, colonIndex);
				this.port = ByteUtil.toIntOrDefault(server.substring(colonIndex + 1), 0);
			}

		} catch (PatternSyntaxException e) {
			Logger2.w(TAG, "reset NullPointerException", e);
			return null;
		}

		result = new ServerProfile[1];
		result[0] = new ServerProfile(this.host, this.port, 1, 7);

		Logger2.i(TAG, "reset " + result[0]);
		return result;
	}

	@Override
	public ServerProfile[] getNext(ServerProfile current, int source) {
		Logger2.i(TAG, "getNext");

		if (current != null && tryPort) {
			if ( portIndex < ports.length ) {
				ServerProfile result = new ServerProfile(current.getIp(), ports[portIndex], current.getProtocol(), current.getType());
				portIndex++;
				return new ServerProfile[] { result } ;
			}
		}

		return null;
	}

	@Override
	public boolean saveServer(ServerProfile bestServer) {
		Logger2.i(TAG, "save");
		return true;
	}

	@Override
	public boolean needsRefresh() {
		return false;
	}
}
