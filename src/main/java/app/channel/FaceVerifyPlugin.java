/*
 * Runs face verification, requested from Dart, on the activity the plugin is attached to.
 * requestFaceVerify reads eight string arguments, rejecting the first empty one with code "-201"
 * and an unknown mode with "-202", then copies them into a FaceVerifyConfig and hands it to a new
 * DefaultFaceVerifier. The verifier's callback completes the Result. The activity reference is
 * taken in onAttachedToActivity and dropped in onDetachedFromActivity, so it is null while no
 * activity is attached.
 */
package app.channel;

import android.app.Activity;
import android.text.TextUtils;

import app.faceverify.DefaultFaceVerifier;
import app.faceverify.FaceVerifier;
import app.faceverify.FaceVerifyConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaceVerifyPlugin extends BasePlugin {
    public final Logger logger = LoggerFactory.getLogger("FaceVerifyPlugin");

    /**
     * Passed to the verifier as its host activity.
     */
    public Activity activity;

    @Override
    public String getChannelName() {
        return "flutter_base/face_verify";
    }

    public final void requestFaceVerify(MethodCall call, final MethodChannel.Result result) {
        String errCodeEmptyArg = "-201";
        // Checks run in argument order: a call with faceId set but agreementNo empty fails with
        // "empty agreementNo", and the later arguments are not read.
        String wbFaceId = (String) call.argument("faceId");
        if (TextUtils.isEmpty(wbFaceId)) {
            // Appending "" leaves the code as "-201"; the message names the missing argument.
            result.error(errCodeEmptyArg + "", "empty faceId", null);
            return;
        }
        String agreementNo = (String) call.argument("agreementNo");
        if (TextUtils.isEmpty(agreementNo)) {
            result.error(errCodeEmptyArg + "", "empty agreementNo", null);
            return;
        }
        String wbAppId = (String) call.argument("wbAppId");
        if (TextUtils.isEmpty(wbAppId)) {
            result.error(errCodeEmptyArg + "", "empty wbAppId", null);
            return;
        }
        String nonce = (String) call.argument("nonce");
        if (TextUtils.isEmpty(nonce)) {
            result.error(errCodeEmptyArg + "", "empty nonce", null);
            return;
        }
        String userId = (String) call.argument("userId");
        if (TextUtils.isEmpty(userId)) {
            result.error(errCodeEmptyArg + "", "empty userId", null);
            return;
        }

        String sign = (String) call.argument("sign");
        if (TextUtils.isEmpty(sign)) {
            result.error(errCodeEmptyArg + "", "empty sign", null);
            return;
        }
        String mode = (String) call.argument("mode");
        if (TextUtils.isEmpty(mode)) {
            result.error(errCodeEmptyArg + "", "empty mode", null);
            return;
        }

        // mode is checked for emptiness first, so "-202" only covers a non-empty value that
        // FaceVerifyConfig.isValidMode rejects.
        if (!FaceVerifyConfig.isValidMode(mode)) {
            result.error("-202", "error mode str", null);
            return;
        }

        String licence = (String) call.argument("licence");
        if (TextUtils.isEmpty(licence)) {
            result.error(errCodeEmptyArg + "", "empty licence", null);
            return;
        }
        FaceVerifyConfig faceVerifyConfig = new FaceVerifyConfig();
        faceVerifyConfig.faceId = wbFaceId;
        faceVerifyConfig.agreementNo = agreementNo;
        faceVerifyConfig.wbAppId = wbAppId;
        faceVerifyConfig.nonce = nonce;
        faceVerifyConfig.userId = userId;
        faceVerifyConfig.sign = sign;
        faceVerifyConfig.mode = mode;
        faceVerifyConfig.licence = licence;
        logger.debug("face verify 从 dart 接受到的数据: {}", faceVerifyConfig.toString());
        // A new verifier is made for each request, and its callback holds this call's Result.
        DefaultFaceVerifier faceVerifier = new DefaultFaceVerifier();
        faceVerifier.verify(activity, faceVerifyConfig, new FaceVerifier.VerifyCallback() {
            @Override
            public void onSuccess() {
                logger.info( "实名认证成功");
                result.success(null);
            }
            @Override
            public void onFailure(String errCode, String errorMsg) {
                logger.info( "实名认证失败,error code: {}, error errorMsg: {},",errCode,errorMsg);
                // Passes the verifier's own code and message through, with a fixed string as the
                // error details.
                result.error(errCode,errorMsg,"sdk 回包错误");
            }

        });
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        super.onAttachedToActivity(binding);
        logger.info("onAttachedToActivity");
        // Overwritten on every attach, so the most recently attached activity is used.
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        super.onAttachedToEngine(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        super.onDetachedFromActivity();
        activity = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (logger.isInfoEnabled()) {
            logger.info("${} call", call.method);
        }
        // Only requestFaceVerify is handled; any other method gets notImplemented.
        switch (call.method) {
            case "requestFaceVerify": {
                requestFaceVerify(call, result);
            }
            break;
            default: {
                result.notImplemented();
            }
            break;
        }
    }
}
