/*
 * Answers a push. The constructor loads the stored key for the uin and keeps the given Identity
 * and the accepted flag. getBusiData encodes these into a PushRsp, with accepted sent as byte 1 or
 * 0 and followed by the key's hash. The request needs no login, and both handlers only log.
 */
package wns.request;

import com.tencent.wns.jce.PUSHAPI.PushRsp;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import app.wup.WupTool;
import app.util.ByteUtil;
import app.logging.Logger2;
import wns.account.KeyUtil;

public class PushResponseRequest extends BaseRequest {

	public byte[] rspData = null;
	public boolean accepted = false;

	public Identity identity = null;
	

	public PushResponseRequest(long uin, Identity identity, byte[] data, boolean accepted) {
		super(uin);
		setNeedLogin(false);
		setCommand("wns.pushrsp");
		rspData = KeyUtil.getKey(uin);
		this.identity = identity;
		this.accepted = accepted;
	}

	@Override
	public byte[] getBusiData() {
		// identity must not be null here, because the static getters read its fields directly.
		return WupTool.encode(new PushRsp(rspData, Identity.getUin(identity), Identity.getToken(identity),
				(byte) (accepted ? 1 : 0), ByteUtil.hash(rspData)));
	}

	@Override
	public void onSuccess(QmfDownstream addtion) {
		Logger2.info("PushResponseAck", String.format("[Session No:%d] ", sessionNo).toString() + String.format(
				"[S:%d] ", getSeq()).toString() + "requestSuccess");
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.error("PushResponseAck", String.format("[Session No:%d] ", sessionNo).toString() + String.format(
				"[S:%d] ", getSeq()).toString() + "requestFailed errCode = " + errCode);
	}
	
	/**
	 * Pairs a uin with a token, and its static getters take the instance as an argument.
	 */
	public static class Identity {

		public long uin = 0;
		public String token = "";

		public Identity(long uin, String token) {
			this.setUin(uin);
			this.setToken(token);
		}

		public static long getUin(Identity identity) {
			return identity.uin;
		}

		public static String getToken(Identity identity) {
			return identity.token;
		}

		public void setToken(String token) {
			this.token = token;
		}
		
		public void setUin(long uin) {
			this.uin = uin;
		}
	}

}
