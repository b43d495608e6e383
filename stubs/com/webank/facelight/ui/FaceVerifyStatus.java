// Stand-in for the face-verification SDK's FaceVerifyStatus: only its liveness modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        REFLECTION, ACT, NUM
    }
}
