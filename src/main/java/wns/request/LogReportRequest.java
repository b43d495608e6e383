/*
 * Sends caller-supplied log bytes as the body of wns.reportlog, flagged as anonymous when
 * isAnonyId is set. Outcomes are only logged; no callback fires and nothing is reported.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.logging.Logger2;

public class LogReportRequest extends BaseRequest {

	public byte[] logData = null;

	public LogReportRequest(long uid,
			byte[] logData, boolean isAnonyId, boolean isUseSharkHand) {
		super(uid);

		setAnony(isAnonyId);
		
		setCommand("wns.reportlog");

		this.logData = logData;
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.e("LogReportRequest", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo())
				+ "LogReportRequest Failed errCode = " + resultCode);
	}

	@Override
	public byte[] getBusiData() {
		// Returns the constructor's array without encoding it, so the caller supplies the final
		// body bytes; a null array is passed through as null.
		return logData;
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		Logger2.i("LogReportRequest", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo()) + "LogReportRequest success");
	}

}
