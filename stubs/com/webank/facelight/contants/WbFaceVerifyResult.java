// Stand-in for the face-verification SDK's verification result.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    public final boolean success;
    public final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
