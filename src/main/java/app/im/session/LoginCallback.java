/*
 * Login outcome callback type that ImSessionManager.loginIm queues.
 */
package app.im.session;

import com.tencent.imsdk.v2.V2TIMCallback;

public interface LoginCallback extends V2TIMCallback {
}
