/*
 * Tracks outstanding requests by sequence number and routes server replies back to them.
 * buildSendBuf encodes a request and, when it is tracked, records it in activeRequests. onRecv and
 * onTlvRecv decode incoming data through the shared packetCodec, remove finished entries and hand
 * results to SessionManager; replies that match no pending request go to push handlers chosen by
 * command prefix. waitingRequests holds queued requests, which forceAllTimeout and
 * handleRemainRequests drain together with the active ones. The session id is a hash of token
 * signature, device info and app version, recomputed on each send only while sessionIdEnabled,
 * which updateSessionIdFlag resets after each decoded packet.
 */
package wns.request;

import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfTokenInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.config2.ConfigManager;
import app.freeflow.server.ReplyResult;
import app.freeflow.server.SessionManager;
import app.jce.JceDecoder;
import app.logging.Logger2;
import app.monitor.AccountService;
import app.monitor.AppStateMonitor;
import app.monitor.WakeLockManager;
import app.util.ByteUtil;
import app.wns.command.ErrorMessages;
import app.wup.DeviceInfo;
import app.wup.PacketDecoder;
import app.wup.compress.Compressor;
import app.wup.compress.CompressorFactory;
import app.wup.crypto.BaseCryptor;
import wns.account.KeyUtil;
import wns.push.BusinessPushHandler;
import wns.push.GroupPushHandler;
import wns.push.PushHandler;
import wns.push.WnsLogUploadHandler;

public class RequestManager {

	private static final String TAG = "RequestManager";

	/**
	 * Sent requests awaiting a reply, keyed by sequence number; only tracked requests are added,
	 * and entries leave when a reply finishes them, on timeout, or when the manager fails them or
	 * hands them off.
	 */
	public ConcurrentHashMap<Integer, BaseRequest> activeRequests = new ConcurrentHashMap<Integer, BaseRequest>(); 

	/**
	 * Queued requests added by addWaitingRequest; drained by forceAllTimeout and
	 * handleRemainRequests, and an entry is also dropped whenever an active request with the same
	 * seqNo is handled there.
	 */
	public ConcurrentHashMap<Integer, BaseRequest> waitingRequests = new ConcurrentHashMap<Integer, BaseRequest>(); 

	/**
	 * Handlers keyed by the text before the first dot of a command, or by the full command for
	 * "wns" commands; see handleResponse.
	 */
	public ConcurrentHashMap<String, PushHandler> pushHandlers = new ConcurrentHashMap<String, PushHandler>(); 

	public RequestSink mSink = null;
	
	/**
	 * One decoder reused for every packet; its sequence, flags and cryptor reflect the last
	 * setBuffer and decode, and onTlvRecv relies on that state.
	 */
	public PacketDecoder packetCodec = new PacketDecoder();
	
	/**
	 * Set by updateSessionIdFlag; while false, buildSendBuf leaves sessionId as is and always
	 * passes sessionChanged as true.
	 */
	public boolean sessionIdEnabled = false;
	
	public long sessionId = 0L;

	/** Off for HTTP links; the connection ends each exchange itself. */
	public boolean keepAlive = true;

	/** When the last handshake was sent; 0 until one goes out. */
	public long handshakeTime = 0L;
	
	/**
	 * Two commands share the group handler, and the "wns." entries are registered under their full
	 * command because handleResponse looks those up by the whole name.
	 */
	public RequestManager(RequestSink sink) {
		pushHandlers.put("GroupPush", GroupPushHandler.getInstance());
		pushHandlers.put("wns.PushAudioChatSignal", GroupPushHandler.getInstance());
		pushHandlers.put("wns.logupload", WnsLogUploadHandler.getInstance());
		pushHandlers.put("wns.push", BusinessPushHandler.getInstance());
		this.mSink = sink;
	}

	/**
	 * Returns null for a null request or when encoding fails. For any command but wns.ping with
	 * session ids enabled, the hash is recomputed, and sessionChanged is true only when it differs
	 * from the stored id; repeated sends with the same token, device and version therefore carry
	 * false. Tracking happens only after encoding succeeds, keyed by seqNo, so a duplicate seqNo
	 * replaces the earlier entry.
	 */
	public byte[] buildSendBuf(BaseRequest request) {
		byte[] sendBuf = null;
		if (request != null) {
			boolean sessionChanged = true;
			if (!request.getCmd().equals("wns.ping")) {
				if (sessionIdEnabled) {
					long newSessionId = computeSessionHash(request);
					if (newSessionId != sessionId) {
						sessionId = newSessionId;
						sessionChanged = true;
					} else {
						sessionChanged = false;
					}
				}
			} else {
				Logger2.info(TAG,
						"ping has no sessionid");
			}

			sendBuf = request.encode(sessionId, sessionChanged);
			if (sendBuf != null) {
				if (request.isTracked()) {
					activeRequests.put(request.getSeqNo(), request);
				}
			} else {
				Logger2.error(TAG, "sendBuf is NULL handle Request fail");
			}
		}
		return sendBuf;
	}

	/**
	 * Returns true only when a downstream packet was decoded and handled. A null decode of a ping
	 * is consumed without a reply. Any other null decode becomes a synthetic 601 reply for the
	 * codec's sequence, so the waiting request still completes. Both of these cases return false.
	 * An IOException from decoding is logged and returns false without failing any request.
	 */
	public boolean onRecv(byte[] recvBuf) {
		if (recvBuf == null) {
			return false;
		}

		packetCodec.setBuffer(recvBuf);
		try {
			long receiveTime = System.currentTimeMillis();
			QmfDownstream downStream = packetCodec.decode();
			if (downStream == null) {
				if (packetCodec.isPing()) {
					// drop the first pending ping request
					Iterator<Integer> itr = activeRequests.keySet().iterator();
					while (itr.hasNext()) {
						Integer key = itr.next();
						BaseRequest req = activeRequests.get(key);
						if (req != null) {
							if (req.getCmd() == "wns.ping") {
								activeRequests.remove(key);
								break;
							}
						}

					}
				} else {
					downStream = new QmfDownstream();
					downStream.seq = packetCodec.getSequence();
					downStream.wnsCode = 601;
					downStream.errMsg = ErrorMessages
							.getMessage(601);
					handleResponse(packetCodec.getRequestId(),
							packetCodec.isResponse(), packetCodec.isNeedAck(),
							downStream, receiveTime);
				}
				return false;
			}

			// The session id flag is refreshed from config and the partial flag before the reply
			// is handled, so the next buildSendBuf sees the new state.
			updateSessionIdFlag(packetCodec.isPartial());
			if (packetCodec.isSplit()) {
				SessionManager.getInstance().onSessionChanged();
			}
			handleResponse(packetCodec.getRequestId(),
					packetCodec.isResponse(), packetCodec.isNeedAck(),
					downStream, receiveTime);

			// Code 621 goes to the sink only after the reply has been delivered;
			// handleRemainRequests treats the same code as its overload case.
			if (packetCodec.isTicketed() && (mSink != null)) {
				mSink.onWnsCode(621);
			}
		} catch (IOException e) {
			Logger2.debug(TAG, "OnRecv IOException");
			return false;
		}
		return true;
	}

	/**
	 * Keyed by seqNo, so a second request with the same seqNo replaces the first; null is ignored.
	 */
	public void addWaitingRequest(BaseRequest request) {
		if (null != request) {
			waitingRequests.put(request.getSeqNo(), request);
		}
	}

	/**
	 * Tops up a running request so that at least half of the configured RequestTimeout remains.
	 * Example: timeout 30000 with 25000 ms elapsed and a config of 20000 leaves 5000, which is
	 * below 10000, so 5000 is added and the request is marked extended. Missing or finished
	 * requests are left alone.
	 */
	public void extendTimeout(int index) {
		BaseRequest req = activeRequests.get(index);
		if ((null != req) && !req.isFinished()) {
			int timeout = req.getTimeout();
			int cost = (int) (System.currentTimeMillis() - req.getStartTime());
			int remainTime = timeout - cost;
			ConfigManager configManager = ConfigManager.getInstance();
			long needExTime = configManager.getValueStore().getLong(
					"RequestTimeout") / 2;
			if (remainTime < needExTime) {
				long addTime = needExTime - remainTime;
				req.addTimeout(addTime);
				req.setExtended(true);
			}
		}
	}

	/**
	 * Removes every entry whose isReadTimeout is true, then sets result code and error 515 on each
	 * in a second pass; unlike failRequestOnTimeout, it does not call onFailure. Returns how many
	 * timed out, or 0 when none did.
	 */
	public int checkReadTimeout() {
		int iReadTimeOutCount = 0;
		Iterator<Integer> itr = activeRequests.keySet().iterator();
		ConcurrentLinkedQueue<BaseRequest> danglingRequests = new ConcurrentLinkedQueue<BaseRequest>();

		while (itr.hasNext()) {
			Integer key = itr.next();
			BaseRequest request = activeRequests.get(key);
			if (null != request && request.isReadTimeout()) {
				activeRequests.remove(key);
				danglingRequests.add(request);
			}
		}

		Iterator<BaseRequest> it = danglingRequests.iterator();
		while (it.hasNext()) {
			BaseRequest request = it.next();
			if (null != request) {
				Logger2.error(TAG,
						"Request read time out command = " + request.getCmd()
								+ " seqNo = " + request.getSeqNo());
				request.setResultCode(515);
				request.setResultError(515, "read time out");
				iReadTimeOutCount++;
			}
		}

		danglingRequests.clear();

		return iReadTimeOutCount;
	}

	/**
	 * Removes every active and waiting request from both maps and fails each one through onFailure
	 * with the given code. A request found in both maps is removed from waitingRequests during the
	 * first loop, so it is failed only once.
	 */
	public void forceAllTimeout(int errCode, String err) {
		Iterator<Integer> it = activeRequests.keySet().iterator();

		ConcurrentLinkedQueue<BaseRequest> danglingRequests = new ConcurrentLinkedQueue<BaseRequest>();

		while (it.hasNext()) {
			Integer seqNo = it.next();
			if (seqNo == null) {
				continue;
			}

			BaseRequest request = activeRequests.remove(seqNo);
			if (null != request) {
				danglingRequests.add(request);
				removeWaitingRequest(request);
			}
		}
		
		for (Map.Entry<Integer,BaseRequest> e : waitingRequests.entrySet()) {
			BaseRequest r = e.getValue();
			if (null != r) {
				removeWaitingRequest(r);
				danglingRequests.add(r);
			}
		}

		Iterator<BaseRequest> iter = danglingRequests.iterator();
		while (iter.hasNext()) {
			BaseRequest request = iter.next();
			if (null != request) {
				Logger2.error(TAG,
						"forceAllTimeout requestMap request = "
								+ request.getCmd() + " error code = "
								+ errCode);
				request.onFailure(errCode, err);
			}
		}

		danglingRequests.clear();
	}

	/**
	 * Unlike checkReadTimeout, this calls onFailure with 515; an unknown seqNo does nothing.
	 */
	public void failRequestOnTimeout(int seqNo) {
		BaseRequest request = activeRequests.remove(seqNo);
		if (request != null) {
			request.onFailure(515, "read time out");
		}
	}

	/**
	 * Returns false when the seqNo is not active; otherwise returns true and stamps the read time,
	 * provided the entry is still present.
	 */
	public boolean refreshRequestTime(int seqNo) {
		boolean bRet = true;
		if (activeRequests.containsKey(seqNo)) {
			BaseRequest request = activeRequests.get(seqNo);
			if (request != null) {
				request.setLastReadTime(System.currentTimeMillis());
			}

		} else {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Same lookup as refreshRequestTime, but stamps the write time and marks the request alive.
	 */
	public boolean markRequestAlive(int seqNo) {
		boolean bRet = true;
		if (activeRequests.containsKey(seqNo)) {
			BaseRequest request = activeRequests.get(seqNo);
			if (request != null) {
				request.setLastWriteTime(System.currentTimeMillis());
				request.setAlive(true);
			}

		} else {
			bRet = false;
		}

		return bRet;
	}

	/**
	 * Handles one TLV chunk for the sequence the codec last decoded. The final chunk removes the
	 * request and records its end time. For tracked requests the chunk is decrypted, unzipped when
	 * flagged, checked against uncompressLen, and delivered to SessionManager as a ReplyResult.
	 * Decrypt, decompress and length errors remove the request and set 554, 555 or 556 without
	 * delivering it. Returns true when the chunk was delivered or the request is untracked, and
	 * false otherwise.
	 */
	public boolean onTlvRecv(boolean bIsZiped, boolean bFinished, int uncompressLen,
			byte[] curRecvBuf) {
		boolean result = false;

		do {
			BaseRequest request = activeRequests.get(packetCodec.getSequence());
			if (request == null) {
				Logger2.error(TAG, "onTlvRecv request == null");
				break;
			}

			if (bFinished == true) {
				activeRequests.remove(packetCodec.getSequence());

				request.setEndTime(System.currentTimeMillis());
			}

			if (request.isTracked()) {
				// Adds the chunk length plus a fixed 9, so a 100-byte chunk adds 109.
				request.addLength(curRecvBuf.length + 9);

				BaseCryptor instance = packetCodec.getCryptor();
				if (null == instance) {
					Logger2.error(TAG, "onTlvRecv createCryptor fail");
					break;
				}

				byte[] uncryptoBuf = null;
				uncryptoBuf = instance.decrypt(curRecvBuf);
				if (uncryptoBuf == null) {
					activeRequests.remove(packetCodec.getSequence());
					request.setResultCode(554);
					request.setResultError(554,
							"onTlvRecv decrypt fail!");
					break;
				}

				ReplyResult replyResult = null;
				if (uncryptoBuf != null && bIsZiped) {
					Compressor compression = CompressorFactory.forType(CompressorFactory.CompressType.ZIP);
					if (null == compression) {
						Logger2.error(TAG, "onTlvRecv createCompression fail");
						break;
					}

					byte[] uncompressBuf = compression
							.decompress(uncryptoBuf);
					if (uncompressBuf == null) {
						activeRequests.remove(packetCodec.getSequence());
						request.setResultCode(555);
						request.setResultError(555,
								"onTlvRecv decompress fail uncompressBuf = null!");
						break;
					}

					// Example: 4096 announced but 4000 produced fails the request with 556.
					if (uncompressLen != uncompressBuf.length) {
						activeRequests.remove(packetCodec.getSequence());
						request.setResultCode(556);
						request.setResultError(556,
								"onTlvRecv decompress fail uncompressLen["
										+ uncompressLen 
										+ "]  != uncompressBuf.length[" 
										+ uncompressBuf.length 
										+ "]");
						break;
					}

					replyResult = new ReplyResult(request, bFinished, uncompressBuf);
				} else {
					replyResult = new ReplyResult(request, bFinished, uncryptoBuf);
				}

				// Marked completed on every delivered chunk, not only the last; delivery here uses
				// type 1, while handleResponse uses 0.
				request.markCompleted();
				SessionManager.getInstance().deliver(replyResult, 1);
			}

			result = true;

		} while (false);

		return result;
	}

	/**
	 * Empties both maps. An active request that the sink reports as sent, or any active request
	 * when there is no sink, fails with 532, or with 621 when errCode is 621. One not yet sent
	 * goes to SessionManager.addRemainRequest, and every waiting request is handed over the same
	 * way without failing.
	 */
	public void handleRemainRequests(int errCode) {
		Iterator<Integer> it = activeRequests.keySet().iterator();
		while (it.hasNext()) {
			Integer seqNo = it.next();
			BaseRequest request = activeRequests.remove(seqNo);
			if (request != null) {
				if ((mSink == null) || mSink.isSendDone(seqNo)) {
					Logger2.error(
							TAG,
							"remainRequest timeout "
									+ " request = " + request.getCmd() 
									+ ",seqNo = " + request.getSeqNo() 
									+ ",mSink=" + mSink+" ,errorCode:"+errCode);
					
					int iErrCode = 532;
					String errMsg = "send done but network broken";
					
					if(errCode == 621)
					{
						iErrCode = errCode;
						errMsg = "send done but server overload";
					}
					
					request.onFailure(iErrCode, errMsg) ;
				} else {
					Logger2.error(
							TAG,
							"remainRequest remain "
									+ " request = " + request.getCmd() 
									+ ",seqNo = " + request.getSeqNo());
					
					SessionManager.getInstance().addRemainRequest(request);
				}
				removeWaitingRequest(request);
			}

		}
		
		for (Map.Entry<Integer,BaseRequest> e : waitingRequests.entrySet()) {
			removeWaitingRequest(e.getValue());
			SessionManager.getInstance().addRemainRequest(e.getValue());
		}
	}

	/**
	 * Stops at the first entry whose command matches, so at most one entry is removed per call.
	 */
	public void removeHandshake() {
		Iterator<Integer> itr = activeRequests.keySet().iterator();
		while (itr.hasNext()) {
			Integer key = itr.next();
			BaseRequest curRequest = activeRequests.get(key);

			if (curRequest != null) {
				if (curRequest.getCmd() == "wns.handshake") {
					activeRequests.remove(key);
					break;
				}
			}
		}
	}
	
	/**
	 * Removes by the request's seqNo, so it also drops a different request queued under the same
	 * number; returns the removed entry or null.
	 */
	public BaseRequest removeWaitingRequest(BaseRequest request) {
		BaseRequest r = null;
		if (request != null) {
			r = waitingRequests.remove(request.getSeqNo());
		}
		return r;
	}

	/**
	 * Hashes the hex of the token signature, the device info string and the app version with
	 * String.hashCode, so the value is an int widened to long. A missing token or signature is
	 * replaced by the bytes {1, 1}. A change in any of the three parts normally yields a new id,
	 * which buildSendBuf reports as a session change.
	 */
	public final long computeSessionHash(BaseRequest request) {
		String appVersion = "";
		byte[] sessionSig = null;

		QmfTokenInfo tokenInfo = request.getTokenInfo();

		if (tokenInfo != null) {
			sessionSig = tokenInfo.sig;
		}

		if (sessionSig == null) {
			sessionSig = new byte[] { 1, 1 };
		}

		appVersion = BaseRequest.getAppVersion();

		String sessionInfo = ByteUtil.toHex(sessionSig, sessionSig.length)
				+ DeviceInfo.getInstance().getDeviceInfos(false) + appVersion;
		return sessionInfo.hashCode();
	}

	public int getRequestCount() {
		return activeRequests.size();
	}

	/**
	 * True when no active request is still unsent, including when the map is empty.
	 */
	public boolean isAllRequestsSent() {
		Iterator<Integer> itr = activeRequests.keySet().iterator();
		while (itr.hasNext()) {
			BaseRequest request = activeRequests.get(itr.next());
			if (null != request) {
				if (!request.isSent()) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean hasNoActiveRequests() {
		return activeRequests.isEmpty();
	}

	/**
	 * Passes uin, command, sequence, the current time in seconds and the PUSH_ATTACH string (null
	 * when the extra map lacks it) to SessionManager.
	 */
	public final void pushNotify(QmfDownstream downStream) {
		String pushAttach = null;
		JceDecoder codec = new JceDecoder();
		codec.decode(downStream.extra);

		if (!codec.isEmpty() && codec.containsKey("PUSH_ATTACH")) {
			pushAttach = (String) codec.get("PUSH_ATTACH");
		}

		SessionManager.getInstance().reportPush(downStream.uin, downStream.serviceCmd,
				downStream.seq, System.currentTimeMillis() / 1000, pushAttach);
	}

	/**
	 * A reply matches when its sequence is active and its command equals the request's ignoring
	 * case, or when it names no command. Code 1053 clears the session id and notifies the sink,
	 * then returns before delivery. Code 1062 forwards the code to the sink, and 1065 clears the
	 * session and key. Tracked matched requests are then delivered, and unmatched replies with a
	 * command go to a push handler.
	 */
	public void handleResponse(long uin, boolean extend, boolean needAck,
			QmfDownstream downStream, long requestCost) {
		if (null == downStream) {
			Logger2.warn(TAG, "handleResponse : null QmfDownstream.");
			return;
		} else {
			Logger2.info(TAG, String.format("[Session No:%d] ",
					mSink != null ? mSink.getSessionNo() : 0)
					+ String.format("[S:%d] ", downStream.seq)
					+ String.format("[C:%s] ", downStream.serviceCmd)
					+ "handleResponse [WnsCode = " + downStream.wnsCode + "]");
		}
		
		BaseRequest request = activeRequests.get(downStream.seq);
		// Removal happens before the command check, so a final reply frees the sequence even when
		// its command does not match.
		if (extend == false) {
			activeRequests.remove(downStream.seq);
		}
		
		if (request != null && (request.getCmd().equalsIgnoreCase(downStream.serviceCmd)
				|| TextUtils.isEmpty(downStream.serviceCmd))) {
			request.setResponded(extend);
			request.setCostTime(requestCost);
			request.setRecvTime(System.currentTimeMillis());
			
			if (extend == false) {
				request.setEndTime(System.currentTimeMillis());
			}
			
			String clientUrl = null;
			JceDecoder extendInfo = null ;
			// For 1915, the optional app_dl_url from the extra map is passed to the dialog, and a
			// null errMsg is replaced by a fixed message.
			if (downStream.wnsCode == 1915) {
				extendInfo = new JceDecoder();
				extendInfo.decode(downStream.extra);
				if(extendInfo != null && !extendInfo.isEmpty())
				{
					if (extendInfo.containsKey("app_dl_url"))
					{
						clientUrl = (String) extendInfo.get("app_dl_url");
					}
				}
			}
			
			if (downStream.wnsCode == 1915) {
				String str = downStream.errMsg;
				if (null == str)
				{
					str = "对不起，您的QQ号码没有获得内测资格，请下载外网正式版使用。";
				}
				
				SessionManager.getInstance().showErrorDialog(downStream.wnsCode,
						str, clientUrl);
			}

			if (downStream.wnsCode == 1053) {
				Logger2.error(
						TAG,
						"handleResponse WnsCode == Error.WNS_CODE_ACC_INVALID_SESSIONHASH");
				setSessionId(0L);
				
				if (mSink != null) {
					mSink.onInvalidSession(request);
				}
				return;
			} else if (downStream.wnsCode == 1062) {
				Logger2.warn(TAG, "handleResponse WnsCode == "
						+ downStream.wnsCode + ", reconnect");
				if (mSink != null) {
					mSink.onWnsCode(downStream.wnsCode);
				}
			} else if (downStream.wnsCode == 1065) {
				// Unlike 1053, the reply is still delivered after the session id and the stored
				// key for this uin are cleared.
				setSessionId(0L);
				KeyUtil.clearKey(uin);
			}

			if (request.isTracked()) {
				request.setUin(uin);
				request.setResult(downStream);
				SessionManager.getInstance().deliver(request, 0);
			}
		} else {
			if (downStream.serviceCmd == null || downStream.serviceCmd.length() <= 0) {
				Logger2.error(
						TAG,
						" got a unknown message2: cmd="
								+ downStream.serviceCmd 
								+ ", seqNo=" + downStream.seq);
				return;
			}

			// Non-wns commands use the text before the first dot, so "GroupPush.x" maps to
			// "GroupPush"; wns commands use the full name, such as "wns.push". A command without a
			// dot is its own prefix.
			int dot = downStream.serviceCmd.indexOf('.');
			String prefix = dot < 0 ? downStream.serviceCmd : downStream.serviceCmd.substring(0, dot);
			PushHandler handler = null ;
			if (!"wns".equals(prefix)) {
				handler = pushHandlers.get(prefix);
			} else {
				handler = pushHandlers.get(downStream.serviceCmd);
			}

			if (handler != null) {
				// The push is dropped unless an account exists for this uin or for 999.
				if (AccountService.instance.findAccount(uin) == null
						&& AccountService.instance.findAccount(999L) == null) {
					Logger2.error(TAG, "receive others push ,uin="
							+ uin);
					return;
				}

				Logger2.warn(TAG, "is push message coming");

				// Group pushes run asynchronously. In the background, a wake lock from
				// WakeLockHandlePushLife is held until the callback acknowledges and releases it;
				// when none was taken, -1 is passed to release.
				if ("GroupPush".equals(prefix)) {
					
					int wakeLockId = -1 ;
					if (AppStateMonitor.isForeground() == false) {
						ConfigManager configManager = ConfigManager.getInstance();
						
						// default life is 1000
						long addTime = configManager.getValueStore().getLong("WakeLockHandlePushLife", 1000);
						wakeLockId = WakeLockManager.getInstance().acquireWithTimeout(Global.getContext(), addTime);
					}
					
					final boolean finalReportPush = needAck;
					final QmfDownstream finalPacket = downStream ;
					final int finalWakeLockId = wakeLockId ;
					handler.handleAsync(downStream, new PushHandler.Callback() {
						@Override
						public void onDone() {
							if (finalReportPush) {
								pushNotify(finalPacket);
							}
							WakeLockManager.getInstance().release(finalWakeLockId);
						}
					});
				} else {
					// The push is acknowledged only when handlePush returns true and an ack was
					// requested.
					if (handler.handlePush(downStream) && needAck)
					{
						pushNotify(downStream);
					}
				}	
			} else {
				Logger2.error(
						TAG,
						" got a unknown message1: cmd="
								+ downStream.serviceCmd 
								+ ", seqNo=" + downStream.seq);
			}
		}
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public void setHandshakeTime(long time) {
		this.handshakeTime = time;
	}

	public void setSessionId(long newSessionId) {
		sessionId = newSessionId;
	}
	
	/**
	 * Enabled only when config EnableSessionId is 1 and the packet is partial. Disabling resets
	 * sessionId to 0, so the next enabled send normally counts as a change.
	 */
	public void updateSessionIdFlag(boolean isPartial) {
		sessionIdEnabled = (ConfigManager.getInstance().getValueStore().getLong(
				"EnableSessionId", 0) == 1) && isPartial;
		if (!sessionIdEnabled) {
			setSessionId(0L);
		}
	}
}
