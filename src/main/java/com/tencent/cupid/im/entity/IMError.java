package com.tencent.cupid.im.entity;

/**
 * An IM SDK failure as Dart gets it: the SDK's code and description.
 */
public final class IMError {
    public int code;
    public String desc;

    public IMError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
