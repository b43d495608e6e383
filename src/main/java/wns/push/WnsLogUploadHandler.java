/*
 * Decodes log-upload requests and passes them to the registered LogUploadListener, if one is set.
 * handlePush takes the request from a whole downstream payload, marks the uin as pushed in
 * SessionManager, and returns false on every path. onTaggedPush takes the request from one tagged
 * message that BusinessPushHandler routes here, and returns true once decoding succeeds, whether
 * or not a listener exists. handleAsync does nothing.
 */
package wns.push;

import com.tencent.wns.jce.PUSHAPI.STMsg;
import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq;
import com.tencent.wns.jce.QMF_PROTOCAL.QmfDownstream;

import app.logging.Logger2;
import app.freeflow.server.SessionManager;
import app.wup.WupTool;

public class WnsLogUploadHandler implements PushHandler, PushTagListener {

    public static final String LOG_TAG = "d.n.o.e.k.f";
    public static WnsLogUploadHandler INSTANCE = new WnsLogUploadHandler();
    public LogUploadListener uploadListener = null;

    public static WnsLogUploadHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handleAsync(QmfDownstream stream, Callback callback) {

    }

    @Override
    public boolean handlePush(QmfDownstream stream) {
        if (stream == null)
            return false;

        WnsCmdLogUploadReq request = WupTool.decode(WnsCmdLogUploadReq.class, stream.busiData);
        if (request == null) {
            Logger2.e(LOG_TAG, "WnsCmdLogUploadReq == null");
            return false;
        }

        SessionManager.getInstance().markPushed(stream.uin);

        if (uploadListener != null) {
            uploadListener.onLogUpload(stream.uin, request);
        }

        return false;
    }

    public void setUploadListener(LogUploadListener l) {
        this.uploadListener = l;
    }

    @Override
    public boolean onTaggedPush(STMsg msg, Long uin) {
        Logger2.d(LOG_TAG, "handleSTMsg upload log.");

        if (msg == null)
            return false;

        // Decodes the message's own data field rather than a downstream payload, and skips the
        // SessionManager step that handlePush performs.
        WnsCmdLogUploadReq request = WupTool.decode(WnsCmdLogUploadReq.class, msg.data);
        if (request == null) {
            Logger2.e(LOG_TAG, "WnsCmdLogUploadReq == null");
            return false;
        }

        if (uploadListener != null) {
            uploadListener.onLogUpload(uin, request);
        }
        return true;
    }
}
