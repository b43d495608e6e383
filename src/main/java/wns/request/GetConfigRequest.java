/*
 * Fetches configuration with "wns.getconfig". The request body holds the app id and the cookies
 * from ConfigManager, and a decoded mobile_get_config_rsp is passed whole to the callback.
 * Failures are logged and passed on with their code unchanged.
 */
package wns.request;

import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_req;
import com.tencent.wns.jce.QMF_PROTOCAL.mobile_get_config_rsp;

import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;
import app.config2.ConfigManager;
import app.logging.Logger2;
import app.wup.WupTool;

public class GetConfigRequest extends BaseRequest {


    /**
     * 创建拉取配置信息的请求
     *
     */
    public GetConfigRequest(long requestTime) {
        super(requestTime);

        setCommand("wns.getconfig");
    }


    /**
     * 返回配置信息的回包通知
     *
     */
    @Override
    public void onResponse(QmfDownstream down) {
        if (down == null) {
            return;
        }
        // A null or empty reply ends silently, with neither onSuccess nor onError called.
        if (down.busiData == null || down.busiData.length <= 0) {
            return;
        }

        mobile_get_config_rsp rsp = WupTool.decode(mobile_get_config_rsp.class, down.busiData);
        if (rsp == null) {
            // A decode failure is likewise only logged, and the callback is not told.
            Logger2.e("GetConfigRequest", "mobile_get_config_rsp null");
            return;
        }

        if (callback != null) {
            // The config response object is the result, and the callback flag is always false.
            callback.onSuccess(getUin(), 0, rsp, false, null);
        }
    }

    @Override
    public void onRequestFailed(int err, String what) {
        Logger2.e("GetConfigRequest", String.format("[Session No:%d] ", sessionNo)
                + String.format("[S:%d] ", getSeqNo())
                + "GetConfigRequest Failed errCode = " + err);
        if (callback != null) {
            callback.onError(getUin(), err, what, null);
        }
    }

    @Override
    public byte[] buildBusiData() {

        // 业务的Request包
        mobile_get_config_req req = new mobile_get_config_req(getAppId(),
                0, ConfigManager.getInstance().getCookies());

        // Returns the encoded request from WupTool.encode.
        return WupTool.encode(req);
    }

}
