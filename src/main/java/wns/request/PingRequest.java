/*
 * Sends the wns.ping command with a fixed header and no business data. A success is ignored. A
 * failure is logged with its error message and passed to the callback.
 */
package wns.request;

import app.wns.command.ErrorMessages;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import app.logging.Logger2;

public class PingRequest extends BaseRequest {
	
	public PingRequest(long uin) {
		super(uin);
		setCommand("wns.ping");
	}

	/**
	 * seqNo and needRetry are ignored, so every ping carries the same header bytes.
	 */
	@Override
	public byte[] getHeader(long seqNo, boolean needRetry) {
		// fixed 32-byte header, starting with the ASCII bytes "wns"
		return new byte[] { 119, 110, 115, 0, 0, 0, 0, 32, 2, 0, 0, 0, 1, 0, 0, 1, 0, 2, 0, 0,
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}
	
	@Override
	public byte[] getBusiData() {
		return null;
	}

	@Override
	public void onSuccess(QmfDownstream addtion) {
	}
	
	@Override
	public void onFailure(int errCode, String errMsg) {
		Logger2.error("PingRequest", String.format("[S:%d] ", this.getSeq()).toString() + String.format(
				"[C:%s] ", this.getCommand()).toString() + "requestFailed errCode = " + errCode
			+ ErrorMessages.getMessage(errCode));
		
		if (callback != null) {
			callback.onError(this.getUin(), errCode, errMsg, null);
		}
	}
}
