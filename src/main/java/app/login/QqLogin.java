/*
 * Starts a QQ login by launching OpenSdkQQLoginActivity and receives the outcome through the
 * LoginHelper.DispatchCallback methods. login records the listener and marks coreInfo as a QQ
 * login, so setCoreInfo and init must run first. onLoginOk copies openid, token and expiry into
 * coreInfo before reporting success, and onLoginFail reports failure through the same listener.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanteria.login.OpenSdkQQLoginActivity;
import com.tencent.tauth.Tencent;

import app.config.AppConfig;
import app.core.ContextAware;
import app.log.LogUtil;
import app.login.callback.LoginType;
import app.login.callback.ResultListener;
import lib.app.util.LoginHelper;

import org.json.JSONObject;

/**
 * QQ登录
 *
 */
public class QqLogin extends LoginBase implements ContextAware, LoginHelper.DispatchCallback{

    public void login(ResultListener callback) {
        LogUtil.info("nowloginlog", "OpenSdkQQLogin.loginQuick");
        beginLogin(callback);

        Intent intent = new Intent(context, OpenSdkQQLoginActivity.class);
        // The context comes from init, which ComponentLocator supplies as the application context;
        // starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void logout() {
        LogUtil.info("acclogin_log", "OpenSdkQQLogin.logout");
        // Creates the Tencent instance with the build code, as a string, as its app id.
        Tencent tencent = Tencent.createInstance(String.valueOf(AppConfig.getBuildCode()), context);
        tencent.logout(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Every call reports through onFailure with the given codes and message, whatever success
     * holds.
     */
    public final void notifyResult(boolean success, int result, int subResult, String errorMsg) {
        if (callback != null) {
            callback.onFailure(result, subResult, errorMsg);
        }
    }

    public final void beginLogin(ResultListener callback) {
        LogUtil.debug("acclogin_log", "OpenSdkQQLogin  begin...");
        this.callback = callback;
        // Requires setCoreInfo to have supplied a CoreInfo.
        coreInfo.loginType = LoginType.QQ.ordinal();
    }

    @Override
    public void onLoginFail(int errorCode, String reason) {
        LogUtil.info("nowloginlog", "OpenSdkQQLogin.onQQLoginFail code=" + errorCode + ";msg=" + reason);
        notifyResult(false, errorCode, -1, reason);
    }

    @Override
    public void onLoginOk(JSONObject jsonObject) {
        // A missing CoreInfo is reported as failure code -5 instead of being dereferenced.
        if (coreInfo == null){
            LogUtil.info("acclogin_log", "onQQLoginOk, coreInfo = null");
            onLoginFail(-5, "网络异常(-5)，请重试");
            return;
        }
        // optInt and optString return 0 and an empty string for absent keys, so a partial response
        // still proceeds; ret is only logged.
        int ret = jsonObject.optInt("ret");
        String accessToken = jsonObject.optString("access_token");
        String expiresTime = jsonObject.optString("expires_time");
        String openId = jsonObject.optString("openid");

        coreInfo.openId = openId;
        coreInfo.accessToken = accessToken;

        // A missing or non-numeric expires_time leaves the previous expiresTime in place.
        try {
            coreInfo.expiresTime = Long.parseLong(expiresTime);
        } catch (NumberFormatException ne) {
        }

        // Logs only whether the token is empty, not the token itself.
        LogUtil.info("nowloginlog", "OpenSdkQQLogin.onQQLoginOk ret=" + ret + ";openid=" + openId
                + ";access_token_empty=" + TextUtils.isEmpty(accessToken) + ";expires_time=" + expiresTime);

        if (callback != null) {
            callback.onSuccess();
        }
    }


}
