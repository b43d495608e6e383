package wns.request;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfTokenInfo;
import com.tencent.wns.jce.QMF_PROTOCAL.RetryInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.jce.JceDecoder;
import app.logging.Logger2;
import app.stat.ReportManager;
import app.stat.Statistic;
import app.util.BitUtil;
import app.wns.command.ErrorMessages;
import app.wup.DeviceInfo;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;
import app.wup.crypto.KeyedCryptor;
import wns.account.KeyUtil;

/**
 * One request to the access server. Its sequence number is the upstream's seq (requestType), by
 * which RequestManager matches the reply. encode builds the packet; a reply ends in onSuccess,
 * an error or timeout in onFailure, each at most once.
 */
public class BaseRequest extends UpStreamPacker {
	public static final AtomicInteger seqGenerator = new AtomicInteger(0);
	public static final String SESSION_ID = UUID.randomUUID().toString();
	public static int appId = 0;

	public LoginCallback callback = null;
	public boolean callbackFlag = false;
	public boolean anonyId = false;
	public int sessionNo = 0;
	public A2Ticket a2Ticket = null;
	public B2Ticket b2Ticket = null;
	public RetryInfo retryInfo = null;
	public boolean skipReport = false;
	public long accessCost = 0;
	public QmfDownstream response = null;

	public int timeout = 60000;
	public byte retry = 0;
	public long startTime = System.currentTimeMillis();
	public long sendTime = 0;
	public long endTime = 0;
	public long lastReadTime = 0;
	public long lastWriteTime = 0;
	public boolean alive = false;
	public boolean extended = false;
	public boolean responded = false;
	public boolean tracked = true;
	public boolean needLogin = true;
	public boolean appendSessionInfo = true;
	public boolean finished = false;
	public int length = 0;
	public int resultCode = 0;
	public long costTime = 0;
	public long recvTime = 0;
	public long netCost = 0;
	public String serverIp = null;
	public int serverPort = 0;
	public int protocol = 0;
	public int authType = 0;

	public BaseRequest(long uin) {
		setUin(uin);
		setRequestType(seqGenerator.incrementAndGet());
	}

	public static int getAppId() {
		return appId;
	}

	public static String getSessionId() {
		return SESSION_ID;
	}

	public int getSeqNo() {
		return getRequestType();
	}

	public int getSeq() {
		return getRequestType();
	}

	public String getCommand() {
		return authId;
	}

	public String getCmd() {
		return authId;
	}

	public void setCommand(String cmd) {
		setAuthId(cmd);
	}

	public long getUid() {
		return getUin();
	}

	public long getTicketUid() {
		return getUin();
	}

	public void saveUin(long uin) {
		setUin(uin);
	}

	public int getLoginType() {
		return authType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	public void setAnony(boolean anony) {
		this.anonyId = anony;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	/** A request that wants no reply is not kept among the active requests. */
	public void setNeedResponse(boolean needResponse) {
		this.tracked = needResponse;
	}

	public boolean isTracked() {
		return tracked;
	}

	public void setAppendSessionInfo(boolean append) {
		this.appendSessionInfo = append;
	}

	public void setSessionNo(int sessionNo) {
		this.sessionNo = sessionNo;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void addTimeout(long add) {
		this.timeout += (int) add;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}

	public long getStartTime() {
		return startTime;
	}

	/** Past its timeout, counted from when it was made, with nothing read for it since. */
	public boolean isReadTimeout() {
		long now = System.currentTimeMillis();
		return now - startTime > timeout && now - lastReadTime > timeout;
	}

	public void setLastReadTime(long time) {
		this.lastReadTime = time;
	}

	public void setLastWriteTime(long time) {
		this.lastWriteTime = time;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	/** True once the connection has written its data. */
	public boolean isSent() {
		return alive;
	}

	public void setEndTime(long time) {
		this.endTime = time;
	}

	public boolean isFinished() {
		return finished;
	}

	public void addLength(int len) {
		this.length += len;
	}

	public void markCompleted() {
		this.responded = true;
	}

	public void setResponded(boolean moreToCome) {
		this.responded = true;
		this.extended = moreToCome;
	}

	public void setCostTime(long cost) {
		this.costTime = cost;
	}

	public void setRecvTime(long time) {
		this.recvTime = time;
	}

	public void setNetCost(long cost) {
		this.netCost = cost;
	}

	public long getTraceId() {
		return getSeqNo();
	}

	public QmfDownstream getResult() {
		return response;
	}

	public void setResult(QmfDownstream result) {
		this.response = result;
	}

	public boolean hasResult() {
		return response != null;
	}

	public void setResultCode(int code) {
		this.resultCode = code;
	}

	/** Records the code and ends the request with it. */
	public void setResultError(int code, String msg) {
		this.resultCode = code;
		onFailure(code, msg);
	}

	public byte getRetry() {
		return retry;
	}

	public void setRetry(byte retry) {
		this.retry = retry;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String ip) {
		this.serverIp = ip;
	}

	public void setServerPort(int port) {
		this.serverPort = port;
	}

	public void setSendTime(long time) {
		this.sendTime = time;
	}

	public void setConnectionType(int type) {
		this.protocol = type;
	}

	public int getProtocol() {
		return protocol;
	}

	/** The token whose signature the session hash covers: the ticket the header carries. */
	public QmfTokenInfo getTokenInfo() {
		QmfTokenInfo token = new QmfTokenInfo();
		token.type = cryptType;
		token.sig = ticket;
		return token;
	}

	public byte[] getBusiData() {
		return buildBusiData();
	}

	public byte[] buildBusiData() {
		return null;
	}

	/** A request without a body sends only this header; null when it has none either. */
	public byte[] getHeader(long seqNo, boolean needRetry) {
		return null;
	}

	/** The B2 key when the uin has one, else the fixed key. */
	public BaseCryptor createAuthInfo() {
		b2Ticket = KeyUtil.getB2Ticket(getUin());
		if (b2Ticket != null && b2Ticket.getB2Key() != null) {
			return new KeyedCryptor((byte) 1, b2Ticket.getB2Key());
		}
		return new FixedKeyCryptor();
	}

	public void fillRequestExtras(JceDecoder decoder) {
	}

	/**
	 * The whole packet: header, then the upstream encrypted with createAuthInfo's cryptor. The
	 * header carries the B2 ticket for type 1 and the A2 ticket for type 3. Null on failure.
	 */
	public byte[] encode(long sessionId, boolean sessionChanged) {
		byte[] busiData = getBusiData();
		if (busiData == null) {
			return getHeader(sessionId, sessionChanged);
		}
		BaseCryptor cryptor = createAuthInfo();
		setCryptType(cryptor.getType());
		if (cryptor.getType() == 1 && b2Ticket != null) {
			setTicket(b2Ticket.getB2());
		} else if (cryptor.getType() == 3 && a2Ticket != null) {
			setTicket(a2Ticket.a2);
		}
		JceDecoder extras = new JceDecoder();
		fillRequestExtras(extras);
		String deviceInfo = appendSessionInfo ? DeviceInfo.getInstance().getDeviceInfos(false) : "";
		byte[] upstream = packUpstream(busiData, BitUtil.hasFlag(busiFlag, 0x10), extras, retryInfo, deviceInfo,
				sessionId, sessionChanged, getTokenInfo(), "", "");
		if (upstream == null) {
			return null;
		}
		byte[] body = cryptor.encrypt(upstream);
		if (body == null) {
			Logger2.e(TAG, "encrypt failed, cmd = " + getCommand());
			return null;
		}
		setSessionKey(body);
		return packToBytes();
	}

	/** A reply with code 0 arrives here, once. */
	public void onSuccess(QmfDownstream down) {
		finished = true;
		onResponse(down);
	}

	public void onResponse(QmfDownstream down) {
		onRequestSuccess(down);
	}

	public void onRequestSuccess(QmfDownstream down) {
	}

	/** An error, a timeout or a lost link arrives here, once. */
	public void onFailure(int errCode, String errMsg) {
		if (finished) {
			return;
		}
		finished = true;
		onRequestFailed(errCode, errMsg);
	}

	public void onRequestFailed(int errCode, String errMsg) {
		Logger2.e(TAG, String.format("[S:%d] [C:%s] failed errCode = %d %s", getSeqNo(), getCommand(), errCode,
				ErrorMessages.getMessage(errCode)));
		if (callback != null) {
			callback.onError(getUin(), errCode, errMsg, null);
		}
	}

	/** A chunk of a streamed reply; hasNext is false on the last. */
	public void onRecvBuf(boolean finished, byte[] buf) {
		if (callback != null) {
			callback.onKey(getUin(), !finished, buf);
		}
	}

	public void reportResult(String cmd, int code, String detail) {
		Statistic stat = ReportManager.getInstance().newStatistic();
		stat.setValue(10, cmd);
		stat.setValue(9, getUin());
		stat.setValue(11, code);
		stat.setValue(12, System.currentTimeMillis() - startTime);
		stat.setValue(15, serverIp);
		stat.setValue(16, serverPort);
		stat.setValue(17, detail);
		stat.setValue(18, getSeqNo());
		ReportManager.getInstance().report(stat);
	}

	public void reportResult(String cmd, QmfDownstream down, String detail) {
		reportResult(cmd, down == null ? resultCode : down.wnsCode, detail);
	}
}
