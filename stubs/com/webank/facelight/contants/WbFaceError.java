// Stand-in for the face-verification SDK's error (a code and its description).
package com.webank.facelight.contants;

public class WbFaceError {
    public final String code;
    public final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
