/*
 * Fetches a token with command wns.gettoken and sends a single zero byte as the body. A non-empty
 * reply body is decoded as WnsCmdGetTokenRsp and passed to the callback. Failures are logged and
 * their code is passed to onError; both the success and failure paths report the result.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTokenRsp;

import app.logging.Logger2;
import app.wup.WupTool;

public class GetTokenRequest extends BaseRequest {

	public GetTokenRequest(long uid) {
		super(uid);

		setCommand("wns.gettoken");
	}

	@Override
	public byte[] getBusiData() {
		// One byte with value 0, since the request body carries no fields.
		return new byte[]{0};
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.e("GetToken", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo()) + "GetConfigRequest Failed errCode = " + resultCode);

		if (null != callback) {
			callback.onError(getUin(), resultCode, resultMsg, null);
		}
		reportResult(getCommand(), resultCode, "protocol = " + getProtocol());
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		if (null == buffer)
			return;

		if (buffer.busiData != null&&buffer.busiData.length > 0) {
			Logger2.i("GetToken",
					String.format("[Session No:%d] ", sessionNo)
							+ String.format("[S:%d] ", getSeqNo())
							+ "GetTokenRequest success");
			WnsCmdGetTokenRsp token = WupTool.decode(
					WnsCmdGetTokenRsp.class, buffer.busiData);
			// A body that fails to decode returns early, so neither the callback nor reportResult
			// runs.
			if (null == token) {
				Logger2.e("GetToken", "WnsCmdGetTokenRsp null");
				return;
			}

			if (null != callback) {
				callback.onSuccess(getUin(), 0, token, false, null);
			}
		}

		// An empty body skips the callback but is still reported.
		reportResult(getCommand(), buffer, "protocol = " + getProtocol());
	}

}
