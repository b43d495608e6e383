/*
 * Reports speed test results under the wns.speed4test command. The constructor copies the non-null
 * entries of the given list, and getBusiData encodes them into the request body. Both success and
 * failure clear the list and then tell the callback.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdSpeed4TestReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsReportTestIpInfo;

import java.util.ArrayList;

import app.logging.Logger2;
import app.wup.WupTool;

/***
 * 测速上报协议
 */
public class SpeedTestReportRequest extends BaseRequest {

	/**
	 * Set to null after success or failure, so a later getBusiData puts null into the request
	 * object.
	 */
	public ArrayList<WnsReportTestIpInfo> speedTestIps = new ArrayList<WnsReportTestIpInfo>();
	
	public SpeedTestReportRequest(long uin, ArrayList<WnsReportTestIpInfo> testIps) {
		super(uin);
		setCommand("wns.speed4test");
		
		for (WnsReportTestIpInfo info : testIps) {
			if (null != info) {
				speedTestIps.add(info);
			}
		}
	}
	
	@Override
	public void onFailure(int errCode, String err) {
		
		Logger2.info("SpeedTestReportRequest", String.format("[Session No:%d] ", sessionNo)
				+ String.format("[S:%d] ", getSeqNo())
				+ "Speed Test Report Failed errCode = " + errCode);
		
		if (speedTestIps != null) {
			speedTestIps.clear();
			speedTestIps = null;
		}
		
		if (null != callback) {
			callback.onError(getUin(), errCode, err, null);
		}
	}

	@Override
	public void onSuccess(QmfDownstream result) {
		
		if (speedTestIps != null) {
			speedTestIps.clear();
			speedTestIps = null;
		}
		
		if (null != callback) {
			callback.onSuccess(getUin(), 0, null, false, null);
		}
	}

	@Override
	public byte[] getBusiData() {
		WnsCmdSpeed4TestReq jceReq = new WnsCmdSpeed4TestReq();
		jceReq.testIpInfo = speedTestIps;
		return WupTool.encode(jceReq);
	}
}
