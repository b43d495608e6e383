/*
 * Holds the settings for one request as public mutable fields with plain setters: request type,
 * separator, crypt type, zip flag, uin, ticket, session key and auth id. Protocol version and app
 * version are static, so setting them through the static setters changes them for every instance
 * at once.
 */
package wns.request;

public class RequestConfig {

	public static int protocolVersion = 65538;
	// "wns\0"
	public static final byte[] WNS_PREFIX = { 119, 110, 115, 0 };
	public static String appVersion = "V1_AND_QZ_3.5.3_610_YYB_D";
	public int requestType = 0;
	public char separator = '\0';
	public byte cryptType = 2;
	public int zipFlag = 0;
	public long uin = 0L;
	/**
	 * Ticket and session key stay null until set; the setters keep the caller's array reference
	 * rather than a copy.
	 */
	public byte[] ticket = null;
	public byte[] sessionKey = null;
	/**
	 * Defaults to the empty string rather than null.
	 */
	public String authId = "";

	public static void setProtocolVersion(int protocolVersion) {
		RequestConfig.protocolVersion = protocolVersion;
	}
	
	public static int getProtocolVersion() {
		return protocolVersion;
	}
	
	public static void setAppVersion(String appVersion) {
		RequestConfig.appVersion = appVersion;
	}
	
	public static String getAppVersion() {
		return appVersion;
	}
	
	public String getAuthId() {
		return authId;
	}

	public int getRequestType() {
		return requestType;
	}

	public long getUin() {
		return uin;
	}

	public void setAuthId(String id) {
		authId = id;
	}

	public void setCryptType(byte type) {
		cryptType = type;
	}

	public void setZipFlag(int flag) {
		zipFlag = flag;
	}

	public void setRequestType(int type) {
		requestType = type;
	}

	public void setSessionKey(byte[] session) {
		sessionKey = session;
	}

	public void setTicket(byte[] t) {
		ticket = t;
	}

	public void setUin(long a) {
		uin = a;
	}

	public void setSeparator(char v) {
		this.separator = v;
	}

}
