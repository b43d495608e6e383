/*
 * Runs one face verification: it rejects null arguments or an incomplete config through the
 * caller's callback with fixed error codes, otherwise passes the config fields to
 * FaceVerifyService. The service's EventSink results are relayed to the VerifyCallback, with
 * reset() reported as success.
 */
package app.faceverify;

import android.content.Context;
import app.face.verify.FaceVerifyService;
import app.logging.api.EventSink;

/**
 * <p>
 * Description:默认的活体检测器
 */
public class DefaultFaceVerifier implements FaceVerifier {
    @Override
    public void verify(Context context, FaceVerifyConfig config,
                       VerifyCallback callback) {

        // The service is built and given its log provider before any validation, so it exists even
        // when the request is rejected below.
        FaceVerifyService faceVerifyService = new FaceVerifyService();
        faceVerifyService.setHost(new VerifyLoggerProvider());
        if (!checkArguments(context, config, callback)) {
            callback.onFailure("-111111112", "传入形参检测错误");
            return;
        }

        // isComplete also confirms mode is one of the three strings parseMode accepts, so the
        // parseMode call below cannot throw once this passes.
        if (!config.isComplete()) {
            callback.onFailure("-111111111", "配置参数检测错误");
            return;
        }

        faceVerifyService.startFaceVerify(context,
                config.faceId,
                config.agreementNo,
                config.wbAppId,
                config.nonce,
                config.userId,
                config.sign,
                FaceVerifyConfig.parseMode(config.mode),
                config.licence,
                new EventSink() {
                    // reset() from the sink is the signal that is reported to the caller as
                    // success.
                    @Override
                    public void reset() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }

    public boolean checkArguments(Context context, FaceVerifyConfig config,
                                  VerifyCallback callback) {
        return context != null && config != null && callback != null;
    }
}
