/*
 * Runs a WeChat login through the OpenSDK: init creates the IWXAPI handle, login registers the app
 * id and sends an authorization request, and onAuthResponse receives the result and stores the
 * code in coreInfo. loggingIn is set by beginLogin and cleared by onAuthResponse and notifyResult,
 * so isLoggingIn tells whether a request is still outstanding. init and setCoreInfo must come
 * before login, since login uses both api and coreInfo.
 */
package app.login;

import android.content.Context;

import com.lanteria.account.bean.CoreInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConfig;
import app.core.ContextAware;
import app.log.LogUtil;
import app.login.callback.LoginType;
import app.login.callback.ResultListener;

public class WxLogin extends LoginBase implements ContextAware {

    public IWXAPI api;

    public boolean loggingIn = false;

    public long startTime = System.currentTimeMillis();

    @Override
    public void login(ResultListener callback) {
        beginLogin(callback);

        // Without WeChat installed the request is never sent; failure 1005 is reported and
        // loggingIn is cleared.
        if (!isWxInstalled()) {
            notifyResult(false, 1005, -1, "请先安装微信", 0);
            return;
        }

        api.registerApp(AppConfig.getWxAppId());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; // scope="snsapi_userinfo"
        req.state = "none"; // state = "none"
        api.sendReq(req);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, AppConfig.getWxAppId(), true);
    }

    @Override
    public void setCoreInfo(CoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public void cancel(){
        // Uses subResult 2001, the same code that onAuthResponse maps a user cancel to.
        notifyResult(false, 1021, 2001, "已取消登录", 0);
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void onAuthResponse(SendAuth.Resp resp) {
        LogUtil.info("WxLogin", "handleCode, errCode = " + resp.errCode + " errStr = " + resp.errStr);
        // The auth response ends the login, so a later share response cancels nothing.
        loggingIn = false;
        int responseResult = resp.errCode;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                coreInfo.wxCode = resp.code;
                // 微信登录没有accessToken的过期时间，这里设置为29天后过期
                coreInfo.expiresTime = System.currentTimeMillis() + 2505600000L;
                LogUtil.info("WxLogin", "code = " + coreInfo.wxCode);
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            }
            default: {
                if (callback != null) {
                    // A user cancel becomes 2001, matching cancel(); any other error code is
                    // passed on unchanged as both result and subResult.
                    if (responseResult == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        responseResult = 2001;
                    }
                    callback.onFailure(responseResult, responseResult, resp.errStr);
                }
                break;
            }
        }
    }

    /**
     * Clears loggingIn, as onAuthResponse does. A null callback throws, and the
     * message holds the ms elapsed since this object was created.
     */
    public final void notifyResult(boolean success, int result, int subResult, String errorMsg, int expiresInSec) {
        loggingIn = false;
        if (callback == null) {
            throw new RuntimeException("wxlogin OnPlatformLogin is null ts " + (System.currentTimeMillis() - startTime));
        } else {
            callback.onFailure(result, subResult, errorMsg);
        }
    }

    public final void beginLogin(ResultListener callback) {
        LogUtil.debug("WxLogin", "wx login begin...");
        loggingIn = true;
        // Requires coreInfo to be set beforehand.
        coreInfo.loginType = LoginType.WX.ordinal();
        this.callback = callback;
    }

    public final boolean isWxInstalled() {
        // Requires init to have created api.
        return api.isWXAppInstalled();
    }

}
