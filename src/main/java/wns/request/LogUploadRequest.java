/*
 * Sends a wns.logupload message that expects no response. The body is a WnsCmdLogUploadRsp
 * carrying the current time in seconds and a zero, and both result handlers are empty.
 */
package wns.request;

import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadRsp;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.wup.WupTool;

public class LogUploadRequest extends BaseRequest {


	public LogUploadRequest(long uid, int logType, int oper) {
		super(uid);

		setNeedResponse(false);
		
		setCommand("wns.logupload");
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
	}

	@Override
	public byte[] getBusiData() {
		// Milliseconds divided by 1000 and cast to int give Unix seconds.
		WnsCmdLogUploadRsp rsp = new WnsCmdLogUploadRsp((int)(System
				.currentTimeMillis() / 1000), 0);
		return WupTool.encode(rsp);
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
	}

}
