/*
 * Registers push delivery for a uin. The constructor picks the command name, loads the stored key
 * for the uin, and fills in missing tokens from the PushTokenStore files. getBusiData encodes
 * these values together with that key and its hash. On success the uid from the decoded response
 * goes to the callback, and on failure the error is passed to the callback.
 */
package wns.request;

import android.text.TextUtils;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdPushRegisterReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdPushRegisterRsp;
import app.wup.WupTool;
import app.util.ByteUtil;
import app.logging.Logger2;
import wns.account.KeyUtil;
import wns.push.PushTokenStore;

public class PushRegisterRequest  extends BaseRequest {

	public String xiaomiId;
	public String huaweiId;
	public String anonyId;
	public String pushToken;

	public boolean needAck = true;
	public int mode = 1;
	public byte[] sessionKey = null;
	public short appId = 0;

	public PushRegisterRequest(long uin, boolean ackFlag, int keepTime, byte[] sessionKey, short appId, String xiaomiId,
			String huaweiId, String anonyId, String pushToken) {
		super(uin);
		String cmd = "wns.push.register";
		// Uin 999 switches the request to the wns.anony.register command.
		if (uin == 999) {
			cmd = "wns.anony.register";
		}
		setCommand(cmd);
		this.sessionKey = KeyUtil.getKey(uin);
		this.needAck = ackFlag;
		// keepTime is stored as mode, which getBusiData passes into the encoded request.
		this.mode = keepTime;
		this.appId = appId;
		this.xiaomiId = xiaomiId;
		this.huaweiId = huaweiId;
		this.anonyId = anonyId;
		this.pushToken = pushToken;
		
		// A null or empty anonyId falls back to the token saved in the oppo token file.
		if (TextUtils.isEmpty(this.anonyId)) {
			this.anonyId = PushTokenStore.getToken(uin, PushTokenStore.oppoTokenFile);
		}
		
		// This checks the pushToken argument, which equals the field just assigned. A null or
		// empty value falls back to the vivo token file.
		if (TextUtils.isEmpty(pushToken)) {
			this.pushToken = PushTokenStore.getToken(uin, PushTokenStore.vivoTokenFile);
		}
	}

	@Override
	public byte[] getBusiData() {
		Logger2.info("PushRegisterRequest", String.format("[Session No:%d] ", sessionNo).toString() + String.format(
				"[S:%d] ", getSeq()).toString() + "PUSH-REGISTER buildBusiData," + "anonyId=" + this.anonyId + ","
				+ "xiaomiId=" + this.xiaomiId + "," + "huaweiId=" + this.huaweiId);
		byte[] buf = WupTool.encode(new WnsCmdPushRegisterReq(sessionKey, null, needAck, false, (short) 0, (short) 0,
				ByteUtil.hash(sessionKey), mode, "", appId, "", xiaomiId, huaweiId, anonyId, pushToken));
		// An empty encoding is replaced by a single 0x20 byte, so the request never carries
		// zero-length business data.
		if (buf.length == 0) {
			buf = new byte[] { 0x20 };
		}
		return buf;
	}

	@Override
	public void onSuccess(QmfDownstream addtion) {
		if (null == addtion) {
			return;
		}
		byte[] decodedData = addtion.busiData;

		// Missing or empty response data ends the method without calling the callback.
		if ((decodedData == null) || (decodedData.length <= 0)) {
			return;
		} 

		WnsCmdPushRegisterRsp rsp = WupTool.decode(WnsCmdPushRegisterRsp.class, decodedData);
		if (rsp == null) {
			Logger2.error("PushRegisterRequest", "WnsCmdPushRegisterRsp null");
			return;
		}
		if (callback != null) {
			callback.onSuccess(this.getUin(), 0, rsp.uid, false, null);
		}
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.error("PushRegisterRequest", String.format("[Session No:%d] ", sessionNo).toString() + String.format(
				"[S:%d] ", getSeq()).toString() + "PUSH-REGISTER Request Failed errCode = " + errCode);
		if (callback != null) {
			callback.onError(this.getUin(), errCode, errMsg, null);
		}
	}
}
