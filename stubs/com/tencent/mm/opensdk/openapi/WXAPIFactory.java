// Stand-in for the WeChat open SDK (sign-in is not rebuilt). WeChat counts as installed when the
// package com.tencent.mm is. sendReq opens WeChat (ACTION_REQUEST) with the request; WeChat answers
// by starting the app's <package>.wxapi.WXEntryActivity, whose intent handleIntent reads: EXTRA_TYPE
// TYPE_AUTH (EXTRA_CODE, EXTRA_STATE), TYPE_SEND_MESSAGE, TYPE_SHOW_MESSAGE (a request, with
// EXTRA_MESSAGE_EXT) or another number (a response of another kind); EXTRA_ERR_CODE, EXTRA_ERR_STR.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {
    public static final String WECHAT = "com.tencent.mm";
    public static final String ACTION_REQUEST = "com.tencent.mm.REQUEST";
    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_ERR_STR = "wx_err_str";
    public static final String EXTRA_CODE = "wx_code";
    public static final String EXTRA_STATE = "wx_state";
    public static final String EXTRA_SCOPE = "wx_scope";
    public static final String EXTRA_MESSAGE_EXT = "wx_message_ext";
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_SEND_MESSAGE = 2;
    public static final int TYPE_SHOW_MESSAGE = 4;

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registered == null || !isWXAppInstalled() || !(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Req auth = (SendAuth.Req) req;
                context.startActivity(new Intent(ACTION_REQUEST).setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_app_id", registered).putExtra(EXTRA_TYPE, TYPE_AUTH)
                        .putExtra(EXTRA_SCOPE, auth.scope).putExtra(EXTRA_STATE, auth.state));
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent == null ? 0 : intent.getIntExtra(EXTRA_TYPE, 0);
                if (type == 0) {
                    return false;
                }
                if (type == TYPE_SHOW_MESSAGE) {
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.message = new WXMediaMessage();
                    req.message.messageExt = intent.getStringExtra(EXTRA_MESSAGE_EXT);
                    handler.onReq(req);
                    return true;
                }
                BaseResp resp;
                if (type == TYPE_AUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else {
                    resp = type == TYPE_SEND_MESSAGE ? new SendMessageToWX.Resp() : new BaseResp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
