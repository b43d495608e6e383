/*
 * Acknowledges a received push. The constructor encodes the token, subtype, sequence, data and
 * mode once into pushAckData, and getBusiData returns that array unchanged. The request needs no
 * login and expects no response, and both handlers only log.
 */
package wns.request;

import com.tencent.wns.jce.PUSHAPI.PushAckReq;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import app.wup.WupTool;
import app.logging.Logger2;

public class PushAckRequest  extends BaseRequest {
	
	public byte[] pushAckData;
	
	public PushAckRequest(long uin, String pushToken, int msgSubType, long seq, String data, byte pushMode) {
		super(uin);
		setNeedLogin(false);
		setNeedResponse(false);
		setCommand("GroupService.PushAck");
		// Encoding happens once, here; getBusiData never encodes again.
		pushAckData = WupTool.encode(new PushAckReq(pushToken, msgSubType, seq, data, pushMode));
	}  

	@Override
	public byte[] getBusiData() {
		return pushAckData;
	}

	@Override
	public void onSuccess(QmfDownstream addtion) {
		Logger2.info("PushAck", String.format("[S:%d] ", getSeq()).toString() + "requestSuccess");
	}
	
    @Override
    public void onFailure(int errCode, String errMsg) {
    	Logger2.error("PushAck", String.format("[S:%d] ", getSeq()).toString() + "requestFailed errCode = "
			+ errCode);
    }
}
