// Stand-in for the QQ SDK's Tencent (sign-in is not rebuilt): login opens the QQ app's login screen
// (ACTION_LOGIN, package com.tencent.mobileqq) for a result, and onActivityResultData reads that
// screen's answer: RESULT_OK with EXTRA_RESPONSE (the login's JSON: openid, access_token,
// expires_time, ...) completes, RESULT_OK with EXTRA_ERROR_CODE (and EXTRA_ERROR_MESSAGE) fails,
// anything else is a cancel. The signed-in session is kept in memory until logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.LOGIN";
    public static final String EXTRA_RESPONSE = "response";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static JSONObject session;

    public final String appId;

    Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN).setPackage("com.tencent.mobileqq")
                .putExtra("app_id", appId).putExtra("scope", scope), Constants.REQUEST_LOGIN);
    }

    public void logout(Context context) {
        session = null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR_CODE)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1), data.getStringExtra(EXTRA_ERROR_MESSAGE), null));
        } else {
            try {
                session = new JSONObject(String.valueOf(data.getStringExtra(EXTRA_RESPONSE)));
                listener.onComplete(session);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", String.valueOf(e)));
            }
        }
        return true;
    }
}
