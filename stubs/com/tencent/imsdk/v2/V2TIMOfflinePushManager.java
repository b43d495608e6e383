// Stand-in for the IM SDK's offline-push manager: keeps the signed-in user's push setting.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {
    public V2TIMOfflinePushConfig config;

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (!V2TIMManager.instance.offline(callback)) {
            this.config = config;
            callback.onSuccess();
        }
    }
}
