package app.midas;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import midas.sdk.PaySdk;

/**
 * The app's side of payments: hands Dart's parameters to the payment SDK and its answer back.
 */
public class MidasSdk {

    public interface MidasPayCallback {
        void MidasPayNeedLogin();

        void onPayResult(int payState, String resultCode, int saveNum, int payChannel);
    }

    public static void init(Activity activity, MidasParams params) {
        PaySdk.init(activity, params.midasEnv, session(params));
    }

    public static void recharge(Activity activity, MidasParams params, final MidasPayCallback callback) {
        Map<String, String> order = session(params);
        order.put("zoneId", params.zoneId);
        order.put("saveValue", params.saveValue);
        PaySdk.pay(activity, order, params.icon, new PaySdk.PayListener() {
            @Override
            public void onNeedLogin() {
                callback.MidasPayNeedLogin();
            }

            @Override
            public void onResult(int payState, String resultCode, int saveNum, int payChannel) {
                callback.onPayResult(payState, resultCode, saveNum, payChannel);
            }
        });
    }

    static Map<String, String> session(MidasParams params) {
        Map<String, String> session = new HashMap<>();
        session.put("offerId", params.offerId);
        session.put("openId", params.openId);
        session.put("openKey", params.openKey);
        session.put("sessionId", params.sessionId);
        session.put("sessionType", params.sessionType);
        session.put("pf", params.pf);
        session.put("pfKey", params.pfKey);
        return session;
    }
}
