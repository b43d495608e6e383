// Stand-in for the face-verification SDK (its liveness check and its server are not rebuilt).
// initSdk keeps the arguments it was given (the "inputData" of the Bundle) and then runs the SDK's
// licence check, which here always refuses: the login listener gets LICENCE_REFUSED on the main
// thread. Verification can therefore never start: startWbFaceVeirifySdk answers NOT_INITIALISED.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    public static final String LICENCE_REFUSED = "licence_refused";
    public static final String NOT_INITIALISED = "not_initialised";
    static final WbCloudFaceVerifySdk instance = new WbCloudFaceVerifySdk();
    public volatile Bundle args;
    public volatile InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return instance;
    }

    public void initSdk(Context context, Bundle args, WbCloudFaceVeirfyLoginListner listener) {
        this.args = args;
        inputData = (InputData) args.getSerializable("inputData");
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLoginFailed(new WbFaceError(LICENCE_REFUSED, "licence check failed")));
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(
                new WbFaceVerifyResult(false, new WbFaceError(NOT_INITIALISED, "sdk not initialised"))));
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String appId;
        public final String appVersion;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String faceId, String agreementNo, String appId, String appVersion, String nonce,
                         String userId, String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.appId = appId;
            this.appVersion = appVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
