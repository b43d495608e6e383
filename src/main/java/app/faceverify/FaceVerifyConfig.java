/*
 * Holds the string parameters for one verification request, checks that all of them are present,
 * and turns the mode string into a LogMode. isComplete accepts exactly the three mode strings that
 * parseMode maps.
 */
package app.faceverify;

import app.logging.api.LogMode;

public class FaceVerifyConfig {
    public String faceId;
    public String agreementNo;
    public String wbAppId;
    public String nonce;
    public String userId;
    public String sign;
    public String mode;
    public String licence;

    public static LogMode parseMode(String mode) {

        // Switching on a null mode throws NullPointerException, and any other unmatched string
        // reaches the default case; for example "mode_act" yields LogMode.ACT.
        switch (mode) {
            case "mode_num":
                return LogMode.NUM;
            case "mode_act":
                return LogMode.ACT;
            case "mode_reflection":
                return LogMode.REFLECTION;
            default:
                throw new IllegalArgumentException("mode 接受的字符串类型错误");

        }
    }

    /**
     * Uses the same three strings as parseMode, but a null mode returns false instead of throwing.
     */
    public static boolean isValidMode(String mode) {
        return mode != null && (mode.equals("mode_num") || mode.equals("mode_act") || mode.equals("mode_reflection"));
    }

    public boolean isComplete() {
        // Empty strings count as missing, so faceId "" makes this false even when every other
        // field is set.
        return faceId != null && !faceId.isEmpty()
                && agreementNo != null && !agreementNo.isEmpty()
                && wbAppId != null && !wbAppId.isEmpty()
                && nonce != null && !nonce.isEmpty()
                && userId != null && !userId.isEmpty()
                && sign != null && !sign.isEmpty()
                && licence != null && !licence.isEmpty()
                && mode != null && !mode.isEmpty() && (mode.equals("mode_num") || mode.equals("mode_act") || mode.equals("mode_reflection"));

    }

    @Override
    public String toString() {
        return "FaceVerifyConfig{" +
                "faceId='" + faceId + '\'' +
                ", agreementNo='" + agreementNo + '\'' +
                ", wbAppId='" + wbAppId + '\'' +
                ", nonce='" + nonce + '\'' +
                ", userId='" + userId + '\'' +
                ", sign='" + sign + '\'' +
                ", mode='" + mode + '\'' +
                ", licence='" + licence + '\'' +
                '}';
    }
}
