package com.ralretro.app.wxapi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConfig;
import app.core.ComponentLocator;
import app.log.LogUtil;
import app.login.WxLogin;

@TargetApi(3)
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate, or created lazily in onNewIntent if still null; the lazy path does not
     * call registerApp.
     */
    public IWXAPI api;

    /**
     * Looks up WxLogin through ComponentLocator on every call and throws a RuntimeException when
     * none is registered, so onResp throws rather than skipping login handling.
     */
    public final WxLogin getLoginService() {
        WxLogin login = ComponentLocator.get(WxLogin.class);
        if (login == null) {
            throw new RuntimeException("Login object should not be null");
        }
        return login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info("WXEntryActivity", "on create");
        super.onCreate(savedInstanceState);
        // The API object is created and registered with the configured app id before handleIntent
        // dispatches the launch intent to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), false);
        api.registerApp(AppConfig.getWxAppId());
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtil.error("WXEntryActivity", "handle intent fail ", e);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so that getIntent below returns the new intent
        // rather than the launch intent.
        setIntent(intent);
        try {
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(), false);
            }
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtil.error("WXEntryActivity", "handle intent fail ", e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.info("WXEntryActivity", "on req, BaseReq is " + baseReq);
        // Only ShowMessageFromWX requests are handled; other request types and a null message are
        // ignored.
        if (!(baseReq instanceof ShowMessageFromWX.Req)) {
            return;
        }
        WXMediaMessage wXMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
        if (wXMediaMessage == null) {
            return;
        }
        String msg = wXMediaMessage.messageExt;
        if (!TextUtils.isEmpty(msg) && msg.startsWith("tnow://")) {
            Intent intent = new Intent("wx_share_receiver");
            ComponentName cn = new ComponentName("com.tencent.now", "com.tencent.now.share.receiver.WxShareReceiver");
            intent.setComponent(cn);
            intent.putExtra("type", 2);
            intent.putExtra("message", msg);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.info("WXEntryActivity", "on rsp");
        if (baseResp instanceof SendAuth.Resp) {
            LogUtil.info("WXEntryActivity", "rsp: SendAuth.Resp");
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            getLoginService().onAuthResponse(resp);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            LogUtil.info("WXEntryActivity", "rsp: SendMessageToWX.Resp, error code is " + baseResp.errCode);
            Intent intent = new Intent("wx_share_receiver");
            ComponentName cn = new ComponentName("com.tencent.now", "com.tencent.now.share.receiver.WxShareReceiver");
            intent.setComponent(cn);
            intent.putExtra("type", 1);
            intent.putExtra("errcode", baseResp.errCode);
            sendBroadcast(intent);
            // After a share result, a login still marked in progress is cancelled.
            if (getLoginService().isLoggingIn()) {
                getLoginService().cancel();
            }
        } else if (getLoginService().isLoggingIn()) {
            // Any other response ends a login that is still in progress.
            getLoginService().cancel();
        }
        // Every response closes this activity.
        finish();
    }
}
