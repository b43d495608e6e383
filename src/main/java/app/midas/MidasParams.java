package app.midas;

import android.text.TextUtils;

/**
 * The payment parameters Dart sends: the session and environment for init, the session, zone,
 * amount and icon for a recharge.
 */
public class MidasParams {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String midasEnv;
    public String zoneId;
    public String saveValue;
    public int icon;

    /** The payment SDK's two environments. */
    public static boolean isValidEnv(String env) {
        return "test".equals(env) || "release".equals(env);
    }

    public boolean isValid() {
        return hasSession() && isValidEnv(midasEnv);
    }

    /** A recharge needs its session, a zone, an icon and a whole number of gold above 0. */
    public boolean isValidForGold() {
        if (!hasSession() || TextUtils.isEmpty(zoneId) || icon == 0 || saveValue == null) {
            return false;
        }
        try {
            return Integer.parseInt(saveValue) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    boolean hasSession() {
        return !TextUtils.isEmpty(offerId) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(openKey)
                && !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionType)
                && !TextUtils.isEmpty(pf) && !TextUtils.isEmpty(pfKey);
    }
}
