/*
 * Sends the handshake that tells the server whether the client wants a redirect and describes the
 * connection through SdkConnMgrInfo. On success the callback receives the raw downstream before
 * the body is examined. The body is then decoded only so the first redirect address can be logged.
 * A FixedKeyCryptor is used and the extras carry redirect_ignore 0. Reports go under
 * wns.internal.handshake rather than the command name.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.SdkConnMgrInfo;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdHandShakeRsp;
import com.tencent.wns.jce.QMF_SERVICE.WnsIpInfo;

import app.jce.JceDecoder;
import app.util.ByteUtil;
import app.config2.CarrierType;
import app.logging.Logger2;
import app.stat.ReportManager;
import app.wup.WupTool;
import app.wup.crypto.BaseCryptor;
import app.wup.crypto.FixedKeyCryptor;

public class HandShakeRequest extends BaseRequest {
	public boolean needRedirect = false;
	/**
	 * These defaults hold only until the constructor, which overwrites all three.
	 */
	public byte ipPrinciple = 4;
	public byte apnType = CarrierType.Unknown.getValue();
	public byte isBackground = 0;

	public HandShakeRequest(long uid, boolean needRedirect, LoginCallback callback, byte ipPrinciple, byte apnType, byte isBackground) {
		super(uid);
		setCommand("wns.handshake");
		setCallback(callback);
		this.needRedirect = needRedirect;
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.e("HandShakeRequest",
				String.format("[Session No:%d] ", sessionNo)
						+ String.format("[S:%d] ", getSeqNo())
						+ "HandShakeRequest Failed errCode = " + resultCode);
		if (null != callback) {
			callback.onError(getUin(), resultCode, resultMsg, null);
		}
		// For 526, the report includes the pending text from WupTool.takePending, and the
		// ReportManager is flushed and uploaded at once; other codes get a fixed message.
		if (resultCode == 526) {
			reportResult("wns.internal.handshake", resultCode, "no need redirect current errMessage = " + WupTool.takePending());
			ReportManager.getInstance().flush();
			ReportManager.getInstance().upload();
		} else {
			reportResult("wns.internal.handshake", resultCode, "no need redirect");
		}
	}

	@Override
	public byte[] getBusiData() {
		Logger2.i("HandShakeRequest",
				String.format("[Session No:%d] ", sessionNo)
						+ String.format("[S:%d] ", getSeqNo())
						+ "getBusiData needRedirect = " + needRedirect
						+ ",ipPrinciple = " + ipPrinciple + ",apnType =" + apnType
						+ ",isBackground = " + isBackground);

		// The boolean becomes the byte 1 or 0 that WnsCmdHandShakeReq takes.
		byte isNeedRedirect = needRedirect ? (byte) 1 : (byte) 0;
		
		WnsCmdHandShakeReq req = new WnsCmdHandShakeReq(isNeedRedirect, new SdkConnMgrInfo(ipPrinciple,apnType,isBackground));
		
		byte[] reqBuffer = WupTool.encode(req);
		return reqBuffer;
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		if (null == buffer)
			return;

		if (null != callback) {
			// The callback gets the whole QmfDownstream, so acting on a redirect is left to it;
			// this method only reports.
			callback.onSuccess(getUin(), 0, buffer, false, null);
		}

		if (buffer.busiData != null&&buffer.busiData.length > 0) {

			WnsCmdHandShakeRsp rsp = WupTool.decode(
					WnsCmdHandShakeRsp.class, buffer.busiData);
			if (null != rsp) {
				if ((null != rsp.redirect) && (rsp.redirect.size() > 0)) {

					WnsIpInfo ip = rsp.redirect.get(0);
					// Only the first entry is reported, with ip.ip turned into bytes and then into
					// dotted text by ByteUtil. The return keeps the "no need redirect" report
					// below from also being sent.
					reportResult("wns.internal.handshake", buffer,
							"need redirect ip = "
									+ ByteUtil.bytesToIp(ByteUtil.intToBytes(ip.ip))
									+ ",port = " + (int) ip.port);
					return;
				}
			}

		}

		reportResult("wns.internal.handshake", buffer, "no need redirect");
	}

	@Override
	public BaseCryptor createAuthInfo() {
		// No ticket is looked up; the fixed key is used whatever the uid.
		return new FixedKeyCryptor();
	}

	@Override
	public void fillRequestExtras(JceDecoder decoder) {
		decoder.put("redirect_ignore", 0);
	}

}
