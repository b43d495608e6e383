/*
 * Reports timing for one traced call by encoding the trace id and the two cost values as
 * QmfLinkTrackSdk under wns.linktrack. Success and failure are only logged, with no callback and
 * no reportResult.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfLinkTrackSdk;

import app.logging.Logger2;
import app.wup.WupTool;

public class LinkTrackRequest extends BaseRequest {
	public long traceId = 0;
	public int sdkCost = 0;
	public int accCost = 0;


	public LinkTrackRequest(long uid, long traceId, int sdkCost, int accCost) {
		super(uid);
		setCommand("wns.linktrack");
		this.traceId = traceId;
		this.sdkCost = sdkCost;
		this.accCost = accCost;
	}

	@Override
	public void onRequestFailed(int resultCode, String resultMsg) {
		Logger2.warn("WNSLinkTrackRequest", "requestFailed when err:" + resultCode + " as:" + resultMsg);
	}

	@Override
	public void onRequestSuccess(QmfDownstream buffer) {
		Logger2.debug("WNSLinkTrackRequest", "requestSuccess for wnsLinkTrackRequest when traceId:" + traceId + " sdkCost:" + sdkCost + " accCost:" + accCost);
	}

	@Override
	public byte[] getBusiData() {
		// Arguments go in the order trace id, accCost, sdkCost, which differs from the
		// constructor's order.
		QmfLinkTrackSdk sdkReq = new QmfLinkTrackSdk(traceId, accCost, sdkCost);
		return WupTool.encode(sdkReq);
	}

}
