/*
 * Validates the arguments for one face-verification session, packs them into a Bundle, initialises
 * the face-verify SDK and, once the SDK reports login success, starts verification and reports the
 * outcome to an EventSink. The inVerifying flag is shared by startFaceVerify and both SDK
 * callbacks: it is set just before initSdk and cleared in onLoginFailed or onFinish, so a second
 * start is refused while one is pending. All logging goes through host.getSource(), so setHost
 * must be called before startFaceVerify. Failures reach the caller as (code, message) string pairs
 * through listener.onFailure.
 */
package app.face.verify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import app.logging.api.EventSink;
import app.logging.api.LogMode;
import app.logging.api.SourceProvider;

public class FaceVerifyService {
    /**
     * Supplies the log sink through getSource(); every path through startFaceVerify dereferences
     * it, including the early returns for a null context or an empty licence.
     */
    public SourceProvider host;
    /**
     * True from the moment initSdk is requested until an SDK callback ends the attempt, whether
     * that ends in success, an error or a null result.
     */
    public boolean inVerifying = false;

    /**
     * Maps the app's LogMode onto the SDK's liveness mode; any constant not listed here falls back
     * to REFLECTION.
     */
    public final FaceVerifyStatus.Mode toVerifyMode(LogMode mode) {
        switch (mode) {
            case REFLECTION:
                return FaceVerifyStatus.Mode.REFLECTION;
            case ACT:
                return FaceVerifyStatus.Mode.ACT;
            case NUM:
                return FaceVerifyStatus.Mode.NUM;
            default:
                return FaceVerifyStatus.Mode.REFLECTION;
        }
    }

    public void setHost(SourceProvider host) {
        this.host = host;
    }

    /**
     * Returns true only when the request was handed to the SDK, and the verification result
     * arrives later through listener. A false return means nothing was started and inVerifying was
     * not changed.
     */
    public boolean startFaceVerify(
            Context context,
            String faceId,
            String agreementNo,
            String wbAppId,
            String nonce,
            String userId,
            String sign,
            LogMode mode,
            final String licence,
            final EventSink listener
    ) {
        if (context == null) {
            host.getSource().logError("FaceVerifyService", "context is null");
            return false;
        }
        if (TextUtils.isEmpty(licence)) {
            host.getSource().logError("FaceVerifyService", "licence is empty");
            return false;
        }
        // The sign value is masked as *** (or left empty when absent), so the log shows only
        // whether it was supplied; the other identifiers are logged as passed in.
        host.getSource().logDebug("FaceVerifyService", "startFaceVerify->" +
                ", faceId[" + faceId + "]" +
                ", agreementNo[" + agreementNo + "]" +
                ", wbAppId[" + wbAppId + "]" +
                ", nonce[" + nonce + "]" +
                ", userId[" + userId + "]" +
                ", sign[" + (TextUtils.isEmpty(sign) ? "" : "***") + "]" +
                ", mode[" + mode + "]" +
                ", listener[" + listener + "]");
        // Each required string is checked in turn. Unlike the context and licence checks, these
        // return false without logging, so the debug line above is the only trace of which value
        // was missing.
        if (TextUtils.isEmpty(faceId)) {
            return false;
        }

        if (TextUtils.isEmpty(agreementNo)) {
            return false;
        }

        if (TextUtils.isEmpty(wbAppId)) {
            return false;
        }

        if (TextUtils.isEmpty(nonce)) {
            return false;
        }

        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        if (TextUtils.isEmpty(sign)) {
            return false;
        }

        if (listener == null) {
            return false;
        }

        // Refuses overlapping sessions: a call made while an earlier one has not yet reached
        // onFinish or onLoginFailed is rejected here.
        if (inVerifying) {
            host.getSource().logError("FaceVerifyService", "isInVerifying is true");
            return false;
        }

        // Set before handing off to the SDK. Every branch of onLoginFailed and onFinish clears it,
        // which is what lets the next startFaceVerify proceed.
        inVerifying = true;
        Bundle faceVerifyArgs = new Bundle();
        // The fixed string after wbAppId is sent with every request, and the mode is translated by
        // toVerifyMode.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
                agreementNo, wbAppId, "1.0.0", nonce, userId, sign, toVerifyMode(mode), licence);
        faceVerifyArgs.putSerializable("inputData", inputData);
        // These Bundle keys configure the SDK session: no result pages, black colour mode, idCard
        // comparison, video upload on, video check off, closed-eyes detection on and voice prompts
        // played.
        faceVerifyArgs.putBoolean("showSuccessPage", false);
        faceVerifyArgs.putBoolean("showFailPage", false);
        faceVerifyArgs.putString("colorMode", "black");
        faceVerifyArgs.putString("compareType", "idCard");
        faceVerifyArgs.putBoolean("videoUpload", true);
        faceVerifyArgs.putBoolean("videoCheck", false);
        faceVerifyArgs.putBoolean("enableCloseEyes", true);
        faceVerifyArgs.putBoolean("playVoice", true);
        // startFaceVerify returns true once initSdk returns; verification itself starts only from
        // onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, faceVerifyArgs, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                host.getSource().logInfo("FaceVerifyService", "startFaceVerify-> init sdk succeed");
                // Starting verification inside the login-success callback keeps the two SDK steps
                // in order, because init must succeed before startWbFaceVeirifySdk is called.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        // Cleared first so that every branch below, including the null-result
                        // early return, frees the service for another attempt.
                        inVerifying = false;
                        if (wbFaceVerifyResult == null) {
                            host.getSource().logError("FaceVerifyService", "startFaceVerify-> verify failed, wbFaceVerifyResult is null");
                            // -1000 marks a null result, distinct from -999 (a null init error)
                            // and -1001 (a failure without an error object), so the listener can
                            // tell which stage failed.
                            listener.onFailure("-1000", "wbFaceVerifyResult is null");
                            return;
                        }

                        if (wbFaceVerifyResult.isSuccess()) {
                            host.getSource().logInfo("FaceVerifyService", "startFaceVerify-> verify succeed");
                            // On success the listener receives reset() instead of onFailure, and
                            // no result data is passed to it.
                            listener.reset();
                        } else {
                            String errorCode;
                            String errorMessage;
                            if (wbFaceVerifyResult.getError() != null) {
                                errorCode = wbFaceVerifyResult.getError().getCode();
                                errorMessage = wbFaceVerifyResult.getError().getDesc();
                            } else {
                                errorCode = "-1001";
                                errorMessage = "wbFaceVerifyResult.getError() is null";
                            }
                            host.getSource().logInfo("FaceVerifyService", "startFaceVerify-> verify failed, code=" + errorCode + ", msg=" + errorMessage);
                            listener.onFailure(errorCode, errorMessage);
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError wbFaceError) {
                String errorCode;
                String errorMessage;
                // Cleared before the null check so that the early return below also releases the
                // session.
                inVerifying = false;
                if (wbFaceError == null) {
                    host.getSource().logError("FaceVerifyService", "startFaceVerify-> init sdk failed, wbFaceError is null");
                    listener.onFailure("-999", "wbFaceError is null");
                    return;
                }

                // The SDK's error code and description are passed unchanged to both the log and
                // the listener.
                errorCode = wbFaceError.getCode();
                errorMessage = wbFaceError.getDesc();
                host.getSource().logError("FaceVerifyService", "startFaceVerify-> init sdk failed, code=" + errorCode + ", msg=" + errorMessage);
                listener.onFailure(errorCode, errorMessage);
            }
        });
        return true;
    }
}
