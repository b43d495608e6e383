/*
 * Manages one client connection to a server. connect() builds a TCP or HTTP connection from the
 * profile's protocol and posts a connect event, and the connection calls back into onEvent,
 * onConnect, onRecv, onTimeout, onError and onDisconnect. Requests go into the RequestManager's
 * waiting list through handleRequest and are serialized and written when their send event runs;
 * received bytes pass through PacketBuffer to packetListener and then to the RequestManager. After
 * a successful dial a handshake request is sent, and its HandshakeListener moves the session to
 * connected or disconnected and may record a redirect profile. State changes and errors are
 * reported to the SessionManager singleton, and connect results go to ReportManager statistics.
 */
package app.freeflow.server;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeRsp;

import app.shell.net.NetworkUtil;
import app.shell.net.Operator;
import app.config2.CarrierType;
import app.config2.ConfigManager;
import app.config2.MapStore;
import app.config2.ServerEntry;
import app.sdk.wns.connection.ConnectionCallback;
import app.sdk.wns.connection.DomainResolver;
import app.sdk.wns.connection.HttpConnection;
import app.sdk.wns.connection.IConnection;
import app.sdk.wns.connection.TcpConnection;
import app.logging.Logger2;
import app.monitor.AppStateMonitor;
import app.monitor.WakeLockManager;
import wns.request.BaseRequest;
import wns.request.HandShakeRequest;
import wns.request.LoginCallback;
import wns.request.RequestManager;
import wns.request.RequestSink;
import app.stat.ReportManager;
import app.stat.Statistic;
import network.state.NetworkState;
import app.wup.IpValidator;
import app.wup.WupTool;

import java.util.regex.PatternSyntaxException;

/**
 * Session的实现
 */
public class Session implements ConnectionCallback, EventCallback{

	/* 事件的常量 */
	private static final int uMsgConnect = 1;
	/**
	 * Event codes posted through postMessage and dispatched by the switch in onEvent; a code with
	 * no matching case is only logged there.
	 */
	private static final int uMsgSend = 2;
	private static final int uMsgCheck = 3;
	private static final int uMsgDisconnect = 4;
	/* 连接状态 */
	private static final int NS_DISCONNECTED = 0;
	/**
	 * Values held in state; isIdle and isSendReady treat any state other than connecting or
	 * connected as disconnected.
	 */
	private static final int NS_CONNECTING = 1;
	private static final int NS_CONNECTED = 2;
	/* 连接类型 */
	private static final int TYPE_TCP = 1;
	private static final int TYPE_HTTP = 2;
	private static final String TAG = "Session";

	/**
	 * Only written by setFlag and read by isFlag in this class.
	 */
	public boolean flag ;
	/* 最近一次发送包的时间 */
	public long lastSendTime;
	/**
	 * Set true by each enterConnected and checked when code 621 arrives in onWnsCode; nothing in
	 * this class sets it back to false.
	 */
	public volatile boolean overloadResetAllowed;

	/* 连接 */
	public IConnection 		connection = null;
	/* 服务器信息*/
	public ServerProfile 	serverProfile = null;
	/**
	 * redirectProfile is filled only by HandshakeListener when the handshake names a different IP;
	 * redirectEnabled is sent in the handshake and is cleared by connect for profile types 7, 8
	 * and 9.
	 */
	public ServerProfile 	redirectProfile = null;
	public boolean 			redirectEnabled = true;
	/* 请求管理器*/
	public RequestManager 	requestManager = null;
	/* 缓冲处理*/
	public PacketBuffer 		packetBuffer = null;
	/* uin */
	public long uin = 0;
	/* 读超时的次数*/
	public int timeoutCount 	= 0;
	/* 连接开始时间*/
	public long connectStartTime = 0;
	/* 连接状态*/
	public int state = 0;
	/* 序列号*/
	public int sessionNo = 0;
	/* 最近一次切换状态的时间 */
	public long lastStateTime = 0;
	/* 连接耗时 */
	public long connectCost = 0;
	/* 握手回包中的 cross_opr 标志 */
	public boolean handshakeDone = false;
	/**
	 * Raised only through incrementPending and read through getPendingCount; nothing in this class
	 * lowers it.
	 */
	public volatile int pendingCount = 0;
	/* 关闭时使用的错误码 */
	public int closeCode = 0;
	/* 最后一次连接的client ip */
	public String clientIp = null;
	/* 上一次的 client ip */
	public String lastClientIp = null;

	/*三个数据包处理回调*/
	public PacketListener packetListener = new PacketListener() 
	{
		@Override
		public boolean onTlvPacket(boolean tlvFlag, boolean flag2, int version, byte[] data) {
			// Any complete packet clears the read-timeout count, so checkTimeoutRetry only counts
			// timeouts since the last packet received.
			timeoutCount = 0;
			return requestManager.onTlvRecv(tlvFlag, flag2, version, data);
		}

		@Override
		public boolean onHttpContentLength(int length) {
			// PacketBuffer hands up the sequence number of a reply still arriving; 530 extends
			// that request's timeout.
			return Session.this.onTimeout(length, 530);
		}

		@Override
		public boolean onPacket(byte[] data) {
			// Plain packets clear the count the same way before the RequestManager parses them.
			timeoutCount = 0;
			return requestManager.onRecv(data);
		}
	};

	/* 请求管理器回调 */
	public RequestSink requestSink = new RequestSink() 
	{
		@Override
		public int getSessionNo() {
			// Gives the RequestManager this session's number, the same one handleRequest stamps on
			// each request.
			return sessionNo;
		}

		@Override
		public boolean onInvalidSession(BaseRequest request) {
			// The request is queued again on this session through handleRequest, which records a
			// new send time and restamps the session number.
			return Session.this.handleRequest(request);
		}

		@Override
		public void onWnsCode(int code) {
			// Code 621 resets the session only when overloadResetAllowed is set and the
			// "EnableResetOverload" config value is 1 (default 1 when missing); every other code
			// goes to onError, whose effect depends on the current state.
			if (code == 621) {
				Logger2.info(TAG, "[Session No:" + sessionNo + "]: onResetSessionCallback，errCode:" + code +
						" canResetByOverload:" + overloadResetAllowed);
				if (overloadResetAllowed) {
					if ((int) ConfigManager.getInstance().getValueStore().getLong("EnableResetOverload", 1L) == 1) {
						resetSession(code);
					} else {
						Logger2.warn(TAG, "ignore to trigger reset when overload");
					}
				}
			} else {
				Session.this.onError(code);
			}
		}

		@Override
		public boolean isSendDone(int postCount) {
			// With no connection the send is reported as not done.
			if (connection != null)
				return connection.isSendDone(postCount);
			else
				return false;
		}
	};

	/* 构造函数 */
	public Session() {
		connection = null;
		serverProfile = null;
		timeoutCount = 0;
		// Each session takes a fresh number from SessionCounter; it appears in every log line and
		// on every request sent.
		sessionNo = SessionCounter.nextSessionNo();
		requestManager = new RequestManager(requestSink);
		packetBuffer = new PacketBuffer(packetListener, 65536);
		// A new session starts disconnected; connect moves it to connecting.
		state = NS_DISCONNECTED;
	}

	/****************************************READONLY Properties********************************************/
	public String getClientIp() {
		return clientIp;
	}

	/*获得连接耗时*/
	public long getConnectCost() {
		// connectCost is measured in the connect event from when the event starts to just before
		// dialing, so it covers host resolution but not the dial.
		return connectCost;
	}

	/*获得lastSendTime*/
	public long getLastSendTime() {
		return this.lastSendTime;
	}

	/*获得连接状态*/
	public boolean isConnected() {
		return this.state == NS_CONNECTED;
	}

	// 记录连接耗时
	public long getConnectDuration() {
		// Uses the time stamped by the last enterConnected or enterDisconnected and the dial start
		// time; for example a dial starting at 1000 ms and connected at 1350 ms gives 350.
		return this.lastStateTime - this.connectStartTime;
	}

	public ServerProfile getRedirectProfile() {
		return this.redirectProfile;
	}

	public int getPendingCount() {
		return pendingCount;
	}
	
	/*获得服务器信息*/
	public ServerProfile getServerProfile() {
		return this.serverProfile;
	}

	/*获取序列号*/
	public int getSessionNo() {
		return sessionNo;
	}

	/*获取请求总量*/
	public int getRequestCount() {
		return requestManager.getRequestCount();
	}

	/****************************************PUBLC METHOD********************************************/
	/* 请求 */
	public boolean handleRequest(BaseRequest request) {
		// A null request is rejected without touching the queue.
		if (request == null) {
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "handleRequest request == null");
			return false;
		}

		Logger2.d(TAG, String.format("[Session No:%d] ", this.sessionNo) + String.format("[S:%d] ", request.getSeqNo()) + String.format("[C:%s] ",request.getCommand()) + "handleRequest");

		lastSendTime = System.currentTimeMillis();

		// The request is put in the waiting list before posting so the send event can find and
		// remove it; one removed meanwhile, for example by a forced timeout, is dropped when the
		// event runs.
		requestManager.addWaitingRequest(request);

		request.setSessionNo(sessionNo);

		// A failed post, such as with no connection, marks the request with error 520 and returns
		// false.
		boolean ret = postMessage(uMsgSend, request,0);  //放入队列，等待工作线程的处理

		if (ret == false) {
			request.setResultError(520, "wns not ready");
		}

		if (connection != null) {
			// The connection is woken whether or not the post succeeded.
			connection.wakeUp();
		}

		return ret;
	}

	/* 回调，网络层进行重置, 触发请求恢复 */
	public void resetSession(int errCode) {
		// The state is set first, so later calls see the session as disconnected; then the
		// disconnect is posted, remaining requests are handled with errCode, and SessionManager is
		// told.
		this.state = NS_DISCONNECTED;
		postDisconnect();
		requestManager.handleRemainRequests(errCode);
		SessionManager.getInstance().onSessionError(this, errCode);
	}

	public void incrementPending() {
		this.pendingCount++;
	}

	public boolean isHandshakeDone() {
		return handshakeDone;
	}

	public boolean isFlag(){
		return flag;
	}

	public boolean isIdle(){
		// Connected counts as idle only with no requests; connecting is never idle; any other
		// state is idle.
		switch (state) {
		case NS_CONNECTED:
			if (requestManager.getRequestCount() == 0) {
				return true;
			} else {
				return false;
			}
		case NS_CONNECTING:
			return false;
		}
		return true;
	}

	/*判断请求是否为空*/
	public boolean isRequestsEmpty() {
		return requestManager.hasNoActiveRequests();
	}

	/*判断是否可以发送数据*/
	public boolean isSendReady() {
		// Connected is ready only once every request has been sent; connecting never is; any other
		// state is ready.
		switch (state) {
		case NS_CONNECTING:
			return false;
		case NS_CONNECTED:
			if (requestManager.isAllRequestsSent()) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	/*session连接失败进入断开状态*/
	public void enterDisconnected(int type) {
		// The timestamp set here and in enterConnected is the end point of getConnectDuration.
		lastStateTime = System.currentTimeMillis();
		this.state = NS_DISCONNECTED;
		SessionManager.getInstance().onSessionDisconnected(this, type);
	}

	/*session连接成功进入连接状态*/
	public void enterConnected(int type) {
		lastStateTime = System.currentTimeMillis();
		this.state = NS_CONNECTED;
		// Each successful connect re-enables the overload reset handled in onWnsCode.
		overloadResetAllowed = true;
		SessionManager.getInstance().onSessionConnected(this, type);
	}

	/*连接服务器*/
	public boolean connect(long uin, ServerProfile serverProfile, boolean tryRedirect) {

		// A null profile or protocol 0 is rejected before any field changes.
		if (serverProfile == null || serverProfile.getProtocol() == 0)
			return false;

		// uin is kept for the handshake request and the connect statistics.
		this.uin = uin;

		// This value can still be forced off below for profile types 7, 8 and 9.
		this.redirectEnabled = tryRedirect;

		timeoutCount = 0;

		// With an existing profile, a new connection is built only when the protocol changes; the same
		// protocol keeps the current connection as is. A start failure here is only logged, unlike the
		// first connect, which reports 562.
		if (this.serverProfile != null) {
			if (this.serverProfile.getProtocol() != serverProfile.getProtocol()) {
				// The old connection is stopped before a new one of the other protocol replaces
				// it.
				if (this.connection != null) {
					this.connection.stop();
				}
				if (serverProfile.getProtocol() == TYPE_TCP) {
					this.connection = new TcpConnection(this);
				} else if (serverProfile.getProtocol() == TYPE_HTTP) {
					this.connection = new HttpConnection(this);
				}
				this.serverProfile = serverProfile;
				try {
					if (this.connection != null) {
						this.connection.start();
					}
				} catch (Throwable t) {
					Logger2.e(TAG, "connection start failed", t);
				}
			}
		} else {
			// First connect: a protocol other than TCP or HTTP leaves connection null, and start
			// throws inside the try, so this also ends in error 562.
			if (serverProfile.getProtocol() == TYPE_TCP) {
				this.connection = new TcpConnection(this);
			} else if (serverProfile.getProtocol() == TYPE_HTTP) {
				this.connection = new HttpConnection(this);
			}
			this.serverProfile = serverProfile;
			
			// startRet stays false when start throws, so a thrown failure is reported the same way
			// as a false return.
			boolean startRet = false;
			
			try {
				startRet = this.connection.start();
			}catch(Throwable t) {
				Logger2.e(TAG, "connection start failed", t);
			}
			
			if (!startRet) {
				SessionManager.getInstance().onSessionError(this, 562);
			}
			
		}

		// Set on every path. Types 7, 8 and 9 then turn redirect off regardless of
		// tryRedirect. Returns true even when start or the post fails; failures arrive through
		// SessionManager callbacks.
		this.serverProfile = serverProfile;

		// 这些接入方式不做重定向
		if (serverProfile.getType() == 7 || this.serverProfile.getType() == 8
				|| this.serverProfile.getType() == 9) {
			this.redirectEnabled = false;
		}

		// Connecting is set before the event is posted, so a failure reported by the connection
		// goes through the connecting branch of onError.
		state = NS_CONNECTING;

		postMessage(uMsgConnect, null, 0);

		return true;
	}

	/*投递消息*/
	public final boolean postMessage(int eventType, Object userData, int userDataLen){
		// Posting needs a connection; without one, or if PostMessage throws NullPointerException,
		// false is returned.
		if (connection == null) {
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "postMessage "+ eventType + " mConn == null!!!!");
			return false;
		}

		boolean success = false;
		try {
			success = connection.PostMessage(eventType, userData, userDataLen, this);
		} catch (NullPointerException e) {
			return false;
		}
		if (success == false){
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "mMessage must be full!!!!uMsg = " + eventType);
		}
		return success;
	}	
	
	/*关闭连接*/
	public void close() {
		// The handshake is dropped first, then every request is forced to time out with the code
		// stored by deferClose, or 515 when none was stored; clearing connection afterwards makes
		// later posts fail.
		if (this.requestManager != null) {
			this.requestManager.removeHandshake();
			if (this.closeCode != 0) {
				// 业务指定code
				this.requestManager.forceAllTimeout(this.closeCode, "close session");
			} else {
				// 默认是session cancel的code
				this.requestManager.forceAllTimeout(515, "close session");
			}
		}
		if (this.connection != null) {
			this.connection.stop();
			this.connection = null;
		}
	}

	/*强制关闭连接*/
	public void closeWithCode(int errCode) {
		// Same as close but always uses errCode and ignores any code stored by deferClose.
		if (requestManager != null) {
			this.requestManager.removeHandshake();
			this.requestManager.forceAllTimeout(errCode, "close session");
		}
		if (this.connection != null) {
			this.connection.stop();
			this.connection = null;
		}
	}

	public void timeoutAllRequests() {
		// Times out every request with 622 but leaves the connection running.
		if (requestManager != null) {
			this.requestManager.removeHandshake();
			this.requestManager.forceAllTimeout(622, "forceAllTImeout");
		}
	}

	public void deferClose(int closeCode) {
		Logger2.warn(TAG, "[Session No:" + sessionNo + "] should be closed later when closeErrorCode:" + closeCode);
		// Only stores the code for the next close(); the session keeps running until then.
		this.closeCode = closeCode;
	}

	/* 处理所有的事件 */
	@Override
	public void onEvent(int uMsg, Object userData, int value){
		// Handles the events queued through postMessage: connect, send, timeout check and
		// disconnect.
		switch (uMsg) {
		case uMsgConnect:
		{
			// Without a profile there is nothing to dial, so the session goes straight to
			// disconnected type 1.
			if (serverProfile == null) {
				Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnMsgProc mServerProfile == null!!!");
				enterDisconnected(1);
				break;
			}

			long queueStartTime = System.currentTimeMillis();
			String serverIp = null;
			// A host that is neither an IPv4 nor an IPv6 literal is resolved through
			// DomainResolver; a failed lookup ends in disconnected type 1 without dialing.
			if (!IpValidator.isIpv4(serverProfile.getIp()) && !IpValidator.isIpv6(serverProfile.getIp())) {
				serverIp = DomainResolver.getInstance().resolveHost(serverProfile.getIp());
				if (serverIp == null) {
					enterDisconnected(1);
					break;
				}
			} else {
				serverIp = serverProfile.getIp();
			}

			Logger2.i(TAG, String.format("[Session No:%d] ", this.sessionNo) + "connect " + serverProfile);
			connectStartTime = System.currentTimeMillis();
			connectCost = connectStartTime - queueStartTime;

			int connectTimeout = (int) ConfigManager.getInstance().getValueStore().getLong("ConnectTimeout");
			
			if (connection != null)
				connection.connect(serverIp, serverProfile.getPort(), serverProfile.getProxyIp(), serverProfile.getProxyPort(), connectTimeout, 0);
		}
		break;

		case uMsgSend:
		{
			BaseRequest request = (BaseRequest) userData;
			if (request == null) {
				break;
			}

			if (requestManager != null) {
				// Requests already removed from the manager, for example by forceAllTimeout or
				// handleRemainRequests, are dropped here without an error.
				if (requestManager.removeWaitingRequest(request) == null) 
					return;
			}

			if (serverProfile != null) {
				if (serverProfile.getProtocol() == TYPE_HTTP)
					requestManager.setKeepAlive(false);
			}

			// When no buffer can be built, only a handshake command is rescued: a fresh handshake
			// request is built and its bytes are sent under the original request's sequence
			// number, timeout and retry.
			byte[] data = requestManager.buildSendBuf(request);
			if (data == null) {
				if (!"wns.handshake".equals(request.getCommand())) {
					request.setResultError(526, "wns package error");
					break;
				}

				//手动创建一个握手包
				int handShakeTimeout = (int) ConfigManager.getInstance().getValueStore().getLong("HandshakeTimeout");
				// The route id comes from the APN on mobile networks, a fixed code on Wi-Fi and
				// the unknown code otherwise, as in sendHandshake.
				byte nRouteId = CarrierType.Unknown.getCode();
				if (NetworkUtil.isMobile()) {
					nRouteId = CarrierType.fromName(NetworkUtil.getApn());
				} else if (NetworkUtil.isWifi()) {
					nRouteId = CarrierType.WIFI.getCode();
				}
				boolean needRedirectIp = redirectEnabled;

				// ipv6-only 网络下不请求重定向
				if (NetworkState.getIpStack() == 2) {
					needRedirectIp = false;
					Logger2.info(TAG, "not support for ipv6-only stack redirect");
				}

				HandShakeRequest handshake = new HandShakeRequest(uin, needRedirectIp, new HandshakeListener(), (byte) serverProfile.getType(),
						nRouteId, (byte) 0);
				handshake.setTimeout(handShakeTimeout);

				if (requestManager != null) {
					// The handshake time is cleared before the handshake buffer is built, as
					// sendHandshake does.
					requestManager.setHandshakeTime(0L);
				}
				data = requestManager.buildSendBuf(handshake);
				if (data == null) {
					request.setResultError(526, "wns package error");
					break;
				}
			}

			// Server address, send time and connection type are recorded on the request before its
			// bytes go to the connection.
			request.setServerIp(connection.getServerIP());
			request.setServerPort(connection.getServerPort());
			request.setSendTime(System.currentTimeMillis());
			// 设置发包时的链接类型
			request.setConnectionType(connection.getConnectionType());
			connection.SendData(data, request.getSeqNo(), request.getTimeout(), request.getRetry());
		}
		break;

		case uMsgCheck:
		{
			// Read timeouts found by the RequestManager are added to the count, then the threshold
			// is checked.
			timeoutCount += requestManager.checkReadTimeout();
			checkTimeoutRetry();
		}
		break;

		case uMsgDisconnect:
		{
			if (connection != null)
				connection.disconnect();
		}
		break;

		default:
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnMsgProc unknow uMsgID = " + uMsg);
			break;
		}
	}

	/*连接的超时时间*/
	@Override
	public boolean onTimeout(int seqNo, int errCode) {
		Logger2.d(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnTimeOut seqNo = " + seqNo + ",reason = " + errCode);
		// Other codes are ignored and every path returns true.
		switch (errCode) {
		case 514:
		{
			// Code 514 drops the session at once: disconnected state, a posted disconnect, and a
			// 514 error to SessionManager.
			this.state = NS_DISCONNECTED;
			postDisconnect();

			SessionManager.getInstance().onSessionError(this, 514);
		}
		break;

		case 527:
		case 515:
		{
			// 读取超时，累计次数
			this.requestManager.failRequestOnTimeout(seqNo);

			// Each 527 or 515 fails one request and adds one to the count; for example with
			// TimeoutRetryThreshold 3, the third such timeout since the last packet forces a
			// reconnect.
			timeoutCount++;

			checkTimeoutRetry();
		}
		break;

		case 530:
		{
			// 530 keeps the request alive; packetListener sends it while a reply is still
			// arriving.
			requestManager.extendTimeout(seqNo);
		}
		break;
		}
		return true;
	}

	/*回调处理 */
	@Override
	public boolean onRecv(byte[] data) {
		// Outside the foreground a wake lock is held during parsing, for the "WakeLockOnRecvLife"
		// time (default 1000); in the foreground handle stays -1 and release is still called with
		// it.
		if (packetBuffer != null) {
			int handle = -1;
			try {
				if (!AppStateMonitor.isForeground()) {
					handle = WakeLockManager.getInstance().acquireWithTimeout(Global.getContext(),
							ConfigManager.getInstance().getValueStore().getLong("WakeLockOnRecvLife", 1000L));
				}
				packetBuffer.append(data);
			} catch (ErrorCodeException e) {
				Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnRecv", e);
				// A parse failure carrying an error code disconnects and reports that code through
				// onError; other exceptions are only logged and return false.
				postDisconnect();
				onError(e.errorCode);
				return false;
			} catch (Exception e2) {
				Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnRecv", e2);
				return false;
			} finally {
				WakeLockManager.getInstance().release(handle);
			}
		}

		return true;
	}

	public void setLastClientIp(String clientIp) {
		this.lastClientIp = clientIp;
	}

	public void setFlag(boolean flag){
		this.flag = flag;
	}

	@Override
	public boolean onError(int socketStatus) {
		Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "onError socketStatus " + socketStatus);

		// While connecting, the handshake is dropped and 526 ends in disconnected type 3, any
		// other status in type 2; while connected, remaining requests are handled with 0 and
		// SessionManager gets the status; in other states it is only logged.
		switch (state) {
		case NS_CONNECTING:
		{
			requestManager.removeHandshake();

			if (socketStatus == 526) {
				enterDisconnected(3);
			} else {
				enterDisconnected(2);
			}
		}
		break;

		case NS_CONNECTED:
		{
			this.state = NS_DISCONNECTED;

			requestManager.handleRemainRequests(0);

			SessionManager.getInstance().onSessionError(this, socketStatus);
		}
		break;
		default:
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "onError wrong state = " + state);
			break;
		}
		return true;
	}

	/*握手回调*/
	public class HandshakeListener implements LoginCallback {
		public HandshakeListener() {
		}

		@Override
		public void onSuccess(long seqNo, int reqId, Object result, boolean followUp, Bundle extra) {
			// A null result is ignored, leaving the session in its current state.
			if (result == null) {
				return;
			}

			QmfDownstream qmfPack = (QmfDownstream) result;

			// A reply with no business data counts as connected without redirect.
			if (qmfPack.busiData == null || qmfPack.busiData.length == 0) {
				enterConnected(0);
				return;
			}

			// A body that fails to decode ends the handshake as disconnected type 2.
			WnsCmdHandShakeRsp handshakeRsp = WupTool.decode(WnsCmdHandShakeRsp.class, qmfPack.busiData);
			if (handshakeRsp == null) {
				enterDisconnected(2);
				return;
			}

			String clientIp = extractHost(handshakeRsp.clientInfo);
			// For a redirect (type 2), the client IP is checked only when the previous one is IPv4. A
			// mismatch refuses this session.
			if (serverProfile.getType() == 2 && 
					!TextUtils.isEmpty(clientIp) && !TextUtils.isEmpty(lastClientIp) &&
					IpValidator.isIpv4(lastClientIp) && //当上次的clientip是ipv4的ip的时候，才需要校验clientip一致性
					!clientIp.equals(lastClientIp)) {

				Logger2.w(TAG, "Ignore build redirect_ip session, as redirect_ip's clientip(" + clientIp + ") != last clientip:" + lastClientIp);

				enterDisconnected(2);
				return;
			}

			// The host part is stored as clientIp and the full string is applied only when the
			// reply carries client info.
			if (handshakeRsp.clientInfo != null && handshakeRsp.clientInfo.length() >= 1) {
				Session.this.clientIp = clientIp;
				applyEndpointConfig(handshakeRsp.clientInfo);
			}

			// handshakeDone is true only when crossOpr is 1.
			handshakeDone = handshakeRsp.crossOpr == 1;

			Logger2.i(TAG, String.format("[Session No:%d] ", sessionNo) + String.format("[S:%d] ", qmfPack.seq) + "HandShake success [clientinfo = " + handshakeRsp.clientInfo + ",uprinciple = " + (int) handshakeRsp.uprinciple + ",cross_opr = " + (int) handshakeRsp.crossOpr + "]");

			if (handshakeRsp.redirect != null && handshakeRsp.redirect.size() > 0) {
				// Only the first redirect entry is used, and the list is cleared after it is read.
				ServerEntry redirectProfile = MapStore.toServerEntry(handshakeRsp.redirect.get(0), 0);

				handshakeRsp.redirect.clear();

				// A redirect to the IP already in use connects normally; otherwise a type 2
				// profile is built with the new IP and port, the current proxy and protocol, and
				// the session connects with type 1 so SessionManager can act on it.
				if (serverProfile.getIp().equals(redirectProfile.ip)) {
					enterConnected(0);
				} else {
					Logger2.w(TAG, "HandShake need redirect ip = " + redirectProfile.ip + ", port = " + redirectProfile.port);

					Session.this.redirectProfile = new ServerProfile(redirectProfile.ip, redirectProfile.port, 
								serverProfile.getProxyIp(), serverProfile.getProxyPort(), 
								serverProfile.getProtocol(), 2);

					enterConnected(1);
				}
			} else {
				enterConnected(0);
			}
		}

		@Override
		public void onKey(long seqNo, boolean success, byte[] data) {
		}

		@Override
		public void onError(long seqNo, int errCode, String errMsg, Bundle extra) {
			// Any handshake error ends in disconnected type 2.
			enterDisconnected(2);
		}
	}

	@Override
	public boolean onConnect(boolean success, int state) {
		// The raw result is reported before the handshake is sent or the session is marked
		// disconnected type 1.
		reportConnectResult(state);

		if (success) {
			sendHandshake();
		} else {
			enterDisconnected(1);
		}
		return true;
	}

	/*发送握手包*/
	public final boolean sendHandshake() {
		// Unlike the handshake rebuilt in the send event, this one sets retry 1 and goes through
		// handleRequest, so it is queued like any other request.
		Logger2.d(TAG, String.format("[Session No:%d] ", this.sessionNo) + "sendHandShake");

		int handshakeTimeout = (int) ConfigManager.getInstance().getValueStore().getLong("HandshakeTimeout");

		byte nRouteId = CarrierType.Unknown.getCode();
		if (NetworkUtil.isMobile()) {
			nRouteId = CarrierType.fromName(NetworkUtil.getApn());
		} else if (NetworkUtil.isWifi()) {
			nRouteId = CarrierType.WIFI.getCode();
		}

		boolean needRedirectIp = redirectEnabled;

		if (NetworkState.getIpStack() == 2) {
			needRedirectIp = false;
			Logger2.info(TAG, "not support for ipv6-only stack redirect");
		}

		BaseRequest req = new HandShakeRequest(uin, needRedirectIp, new HandshakeListener(), (byte) serverProfile.getType(), nRouteId, (byte) 0);

		req.setTimeout(handshakeTimeout);
		req.setRetry((byte) 1);

		if (requestManager != null) {
			requestManager.setHandshakeTime(0L);
		}

		return handleRequest(req);
	}

	/*连接断开*/
	@Override
	public boolean onDisconnect() {
		Logger2.i(TAG, String.format("[Session No:%d] ", this.sessionNo) + "OnDisconnect");

		// Clearing the buffer keeps partial bytes from this connection out of the next one;
		// remaining requests are handled with code 0.
		this.packetBuffer.reset();

		if (requestManager != null) {
			this.requestManager.removeHandshake();
			this.requestManager.handleRemainRequests(0);
		}
		return true;
	}

	@Override
	public boolean onAlive(int i) {
		// After marking the request alive, SessionManager is told when the session can take more
		// sends.
		boolean ret = requestManager.markRequestAlive(i);
		if (isSendReady()) {
			SessionManager.getInstance().onSessionSendReady();
		}
		return ret;
	}

	@Override
	public boolean onRefresh(int i) {
		return requestManager.refreshRequestTime(i);
	}

	/*连接开启回调*/
	@Override
	public boolean onStart() {
		// Names the connection's thread after the protocol; other protocols leave the name
		// unchanged.
		if (serverProfile != null && serverProfile.getProtocol() == TYPE_TCP) {
			Thread.currentThread().setName("TcpSession");
		} else if (serverProfile != null && serverProfile.getProtocol() == TYPE_HTTP) {
			Thread.currentThread().setName("HttpSession");
		}

		return true;
	}

	
	/*上报连接结果*/
	public final void reportConnectResult(int errCode) {
		// Nothing is reported without a network, and HTTP failures are skipped below.
		if (!NetworkUtil.isNetworkAvailable()) {
			return;
		}

		// HTTP 连接失败时不在这里上报
		if (serverProfile != null && serverProfile.getProtocol() == TYPE_HTTP && errCode != 0) {
			return;
		}


		// 信号状态
		String strSignalStrength = "";
		if (NetworkUtil.isMobile()) {
			strSignalStrength += "signalStrength = " + NetworkUtil.getSignalStrength();
		} else {
			strSignalStrength += "signalStrength = " + NetworkUtil.getSignalStrength();
		}

		String strInfo = "connect result:[" + serverProfile + ", " + strSignalStrength;

		// Time cost runs from the dial start in the connect event to now.
		long timeCost = System.currentTimeMillis() - connectStartTime;
		// Success becomes a per-type code: 1 to 6 give 541 to 546, 8 gives 572, others give 0.
		// Example: type 3 reports 543.
		if (errCode == 0) {
			// 按接入方式换算成功码
			switch (serverProfile.getType()) {
			case 1:
				errCode = 541;
				break;
			case 2:
				errCode = 542;
				break;
			case 3:
				errCode = 543;
				break;
			case 4:
				errCode = 544;
				break;
			case 5:
				errCode = 545;
				break;
			case 6:
				errCode = 546;
				break;
			case 8:
				errCode = 572;
				break;
			default:
				errCode = 0;
				break;
			}
			Logger2.i(TAG, String.format("[Session No:%d] ", this.sessionNo) + strInfo + ",timecost = " + timeCost + "ms,errorCode = " + errCode + "]");
		} else {
			// A failure code is replaced by 564, 565 or 566 for foreground, background or
			// power-saving; any other app state keeps the original code.
			AppStateMonitor.AppState appState = AppStateMonitor.getState();
			if (appState == AppStateMonitor.AppState.Foreground) {
				errCode = 564;
			} else if (appState == AppStateMonitor.AppState.Background) {
				errCode = 565;
			} else if (appState == AppStateMonitor.AppState.PowerSaving) {
				errCode = 566;
			}
			Logger2.w(TAG, String.format("[Session No:%d] ", this.sessionNo) + strInfo + ",timecost = " + timeCost + "ms,errorCode = " + errCode + "]");
		}


		// Without a connection the report carries an empty IP and port 0.
		String serverIP = "";
		if (connection != null) {
			serverIP = connection.getServerIP();
		}

		int serverPort = 0;
		if (connection != null) {
			serverPort = connection.getServerPort();
		}

		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, "wns.internal.connect");
		stat.setValue(15, serverIP);
		stat.setValue(16, serverPort);
		stat.setValue(9, uin);
		stat.setValue(12, timeCost);
		stat.setValue(11, errCode);
		stat.setValue(17, strInfo);

		ReportManager.getInstance().report(stat);


		// 首次连接额外上报一次
		if (SessionCounter.isFirstConnect()) {
			// On the first connect counted by SessionCounter, the same fields are reported again
			// under a separate command name.
			Statistic fStatistic = ReportManager.getInstance().newStatistic();
			fStatistic.setValue(10, "wns.internal.connect.first");
			fStatistic.setValue(15, serverIP);
			fStatistic.setValue(16, serverPort);
			fStatistic.setValue(9, uin);
			fStatistic.setValue(12, timeCost);
			fStatistic.setValue(11, errCode);
			fStatistic.setValue(17, strInfo);

			ReportManager.getInstance().report(fStatistic);
		}
	}
	
	public final void reportNetMatchInfo(int carrierCode) {
		
		// Only reported off Wi-Fi.
		if (NetworkUtil.isWifi()) {
			return;
		}
		
		// Server carrier codes 3, 5 and 8 map to CarrierType codes; any other value gives 0.
		byte disConnectCarrier;
		
		// 服务器下发的运营商编码
		switch (carrierCode) {
		case 3:
			disConnectCarrier = CarrierType.CMCT.getCode();
			break;
		case 5:
			disConnectCarrier = CarrierType.Unicom.getCode();
			break;
		case 8:
			disConnectCarrier = CarrierType.CMCC.getCode();
			break;
		default:
			disConnectCarrier = 0;
			break;
		}
		
		// 网络不匹配信息上报
		int nParam = 0;
		// Bit 2 is set when the server carrier differs from the SIM value, bit 1 when it differs
		// from the traffic operator value, bit 0 when those two differ; for example, if it equals
		// the SIM value but the traffic operator differs, nParam is 3.
		int carrierStatus = carrierToInt(NetworkUtil.getSimProvider());
		int trafficCarrierStatus = carrierToInt(NetworkUtil.getOperator());

		if (disConnectCarrier != carrierStatus) {
			nParam |= (1 << 2);
		}

		if (disConnectCarrier != trafficCarrierStatus) {
			nParam |= (1 << 1);
		}

		if (carrierStatus != trafficCarrierStatus) {
			nParam |= (1 << 0);
		}

		String networkDetail = NetworkUtil.getNetworkDetail();

		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, "wns.internal.netmatchinfo");
		stat.setValue(11, nParam);
		stat.setValue(17, disConnectCarrier + "|" + NetworkUtil.getApn() + "|" + networkDetail);
		stat.setValue(9, uin);

		ReportManager.getInstance().report(stat);
	}

	/**
	 * 检查超超时的任务
	 */
	public final void checkTimeoutRetry() {
		// When the count reaches the threshold, the disconnect is posted, remaining requests are
		// handled, the count restarts at 0 and SessionManager gets 515.
		if (timeoutCount >= ConfigManager.getInstance().getValueStore().getLong("TimeoutRetryThreshold")) {
			Logger2.e(TAG, String.format("[Session No:%d] ", this.sessionNo) + "checkIsReadTimeOutTooMany mReadTimeoutCount = " + timeoutCount + ",force reconnect");
			
			this.postDisconnect();

			this.requestManager.handleRemainRequests(0);

			timeoutCount = 0;

			SessionManager.getInstance().onSessionError(this, 515);
		}
	}

	public boolean postCheck() {
		// With no active requests there is nothing to check, so true is returned without posting.
		if (requestManager.hasNoActiveRequests()) {
			return true;
		} else {
			return postMessage(uMsgCheck, null, 0);
		}
	}

	public void postDisconnect() {
		postMessage(uMsgDisconnect, null, 0);
	}

	public final String extractHost(String ipDomain) {
		String ip = "";
		// Returns the text before the first '/'; null or empty input gives an empty string, and
		// "a/b/5" gives "a".
		if (ipDomain == null || ipDomain.length() < 1) {
			return ip;
		}

		String[] strs = null;
		try {
			strs = ipDomain.split("/");
		} catch (PatternSyntaxException exception) {
			return ip;
		}
		if (strs == null || strs.length < 1) {
			return ip;
		}

		return strs[0];
	}

	public final void applyEndpointConfig(String ipDomain)
	{
		// Needs a map store from ConfigManager; without one nothing is applied.
		MapStore keyValueOa = ConfigManager.getInstance().getMapStore();
		if (keyValueOa == null) {
			return;
		}

		String[] strs = null;
		try {
			strs = ipDomain.split("/");
		} catch (PatternSyntaxException exception) {
			return;
		}
		if (strs == null || strs.length < 1) {
			return;
		}

		// The first segment becomes the report host; the last is parsed as the carrier code, so
		// "h/3" sets host "h" and code 3, while a string with no '/' stops after the host when
		// parsing fails.
		ReportManager.getInstance().setHost(strs[0]);

		int carrierCode = 0;
		try {
			carrierCode = Integer.parseInt(strs[strs.length - 1]);
		} catch (NumberFormatException exception) {
			return;
		}

		keyValueOa.setCarrierCode(carrierCode);

		reportNetMatchInfo(carrierCode);
	}

	public final int carrierToInt(Operator provider) {
		if (provider == null) {
			return 0;
		}
		// Maps the three known operators to 1, 2 and 3; null or any other operator gives 0.
		if (provider == Operator.CHINA_MOBILE) {
			return 1;
		}
		if (provider == Operator.CHINA_UNICOM) {
			return 2;
		}
		if (provider == Operator.CHINA_TELECOM) {
			return 3;
		}
		return 0;
	}

}
