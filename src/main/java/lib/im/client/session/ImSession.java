package lib.im.client.session;

import android.content.Context;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ContextAware;

/**
 * The IM client's session: the account it serves and this device's push token. Each token callback
 * hears the token the push registration gives (null when it fails) until it removes itself.
 */
public class ImSession implements ContextAware {
    public Context context;
    public ImAccountProvider accountProvider;
    public final List<ImTokenCallback> tokenCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void setAccountProvider(ImAccountProvider provider) {
        this.accountProvider = provider;
    }

    public void addTokenCallback(ImTokenCallback callback) {
        tokenCallbacks.add(callback);
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                notifyToken(String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                notifyToken(null);
            }
        });
    }

    public void removeTokenCallback(ImTokenCallback callback) {
        tokenCallbacks.remove(callback);
    }

    void notifyToken(String token) {
        for (ImTokenCallback callback : tokenCallbacks) {
            callback.onToken(token);
        }
    }
}
