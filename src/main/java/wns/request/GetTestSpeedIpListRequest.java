/*
 * Asks the server, with "wns.gettestip", for the speed-test IP list for the carrier type in
 * ipType. It adds speedtest_ignore to the request extras, decodes the WnsCmdGetTestSpeedIpListRsp
 * reply and forwards only its ipList. Errors are logged and passed through unchanged, and no
 * report is sent.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTestSpeedIpListReq;
import com.tencent.wns.jce.QMF_SERVICE.WnsCmdGetTestSpeedIpListRsp;
import app.jce.JceDecoder;
import app.config2.CarrierType;
import app.logging.Logger2;
import app.wup.WupTool;

public class GetTestSpeedIpListRequest extends BaseRequest {
    /**
     * The Unknown default is always overwritten by the constructor argument.
     */
    public byte ipType = CarrierType.Unknown.getValue();

    public GetTestSpeedIpListRequest(long requestTime, byte ipType) {
        super(requestTime);
        this.ipType = ipType;
        setCommand("wns.gettestip");
    }

    @Override
    public byte[] buildBusiData() {

        // ipType is the only field of the request.
        WnsCmdGetTestSpeedIpListReq wnsCmdGetTestSpeedIpListReq = new WnsCmdGetTestSpeedIpListReq(ipType);

        byte[] data = WupTool.encode(wnsCmdGetTestSpeedIpListReq);

        return data;
    }

    /**
     * 为该协议添加特殊字段 speedtest_ignore: 1
     */
    @Override
    public void fillRequestExtras(JceDecoder decoder) {
        decoder.put("speedtest_ignore", 1);
    }

    @Override
    public void onResponse(QmfDownstream down) {
        if (down == null) {
            return;
        }
        // An empty or missing payload returns without calling either callback method.
        if (down.busiData == null || down.busiData.length <= 0) {
            return;
        }

        WnsCmdGetTestSpeedIpListRsp rsp = WupTool.decode(WnsCmdGetTestSpeedIpListRsp.class, down.busiData);
        if (rsp == null) {
            // The log line carries the session and sequence numbers so a failed decode can be
            // matched to its request.
            Logger2.e(GetTestSpeedIpListRequest.class.getSimpleName(), String.format("[Session No:%d] ", sessionNo)
                    + String.format("[S:%d] ", getSeqNo()) + "WnsCmdGetTestSpeedIpListRsp is null");
            return;
        }

        if (callback != null) {
            // Only rsp.ipList reaches the callback, not the whole response, and the flag is always
            // false.
            callback.onSuccess(getUin(), 0, rsp.ipList, false, null);
        }
    }

    @Override
    public void onRequestFailed(int err, String what) {
        Logger2.e(GetTestSpeedIpListRequest.class.getSimpleName(), String.format("[Session No:%d] ", sessionNo)
                + String.format("[S:%d] ", getSeqNo()) + "GetTestSpeedIpListRequest Failed errCode= " + err);
        if (callback != null) {
            // The error code and text reach the callback as received.
            callback.onError(getUin(), err, what, null);
        }
    }

}
