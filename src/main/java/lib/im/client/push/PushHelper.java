package lib.im.client.push;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import app.core.ComponentLocator;
import app.logging.Logger2;
import device.info.DeviceInfo;

/**
 * Binds the push side: a device token to the IM offline push (under the brand's push business id),
 * a signed-in uid to the push SDK's account. Each outcome is only logged.
 */
public final class PushHelper {
    static final String TAG = "PushHelper";

    /** A guest has no IM account to bind the token to. */
    public static void bindToken(Context context, final String token, boolean guest) {
        if (guest) {
            return;
        }
        long pushId = DeviceInfo.getPushId(DeviceInfo.getBrand());
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(pushId, token), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger2.info(TAG, "token bound: " + token);
            }

            @Override
            public void onError(int code, String desc) {
                Logger2.info(TAG, "token bind failed: " + code + " " + desc);
            }
        });
    }

    public static void bindUid(final String uid) {
        XGPushManager.clearAndAppendAccount(ComponentLocator.appContext, uid, XGPushManager.AccountType.UNKNOWN.getValue(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Logger2.info(TAG, "uid bound: " + uid);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Logger2.info(TAG, "uid bind failed: " + errCode + " " + msg);
                    }
                });
    }
}
