/*
 * Wraps the IM SDK's singleton manager: init stores the Android Context, initSdk initialises the
 * SDK with one of two app IDs, and loginIm logs a user in. SDK connection events are relayed to
 * ConnectionListeners, while kicked-offline and signature-expiry events go to LoginStateListeners.
 * Callbacks passed to initSdk and loginIm are queued in sets, then run and cleared on the next
 * connect success or login outcome. init must run before initSdk, otherwise initSdk throws for an
 * uninitialised context.
 */
package app.im.session;

import android.content.Context;

import app.core.ContextAware;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ImSessionManager implements ContextAware {
    public Context context;
    /**
     * Notified in registration order on each SDK connection event.
     */
    public final List<ConnectionListener> connectListeners = new ArrayList();
    /**
     * Assigned only when the SDK reports a successful connect, so it stays 0 until then and keeps
     * the old ID if a re-init never connects.
     */
    public int appId;
    /**
     * Pending init callbacks. Because this is a HashSet, the same Function0 added twice runs only
     * once.
     */
    public HashSet<Function0<Unit>> initCallbacks = new HashSet<>();
    /**
     * Records that initSdk has already run, so a later call first uninitialises the SDK.
     */
    public boolean initialized;
    /**
     * Pending login callbacks shared across loginIm calls: one login outcome notifies and clears
     * every callback queued so far.
     */
    public final HashSet<V2TIMCallback> loginCallbacks = new HashSet<>();
    public final Logger logger = LoggerFactory.getLogger("TimHelper");
    public final List<LoginStateListener> stateListeners = new ArrayList();
    /**
     * Empty until the first successful login, and changed only on login success; logoutIm does not
     * reset it.
     */
    public String userId = "";

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void addConnectListener(ConnectionListener connectionListener) {
        Intrinsics.checkNotNullParameter(connectionListener, "listener");
        this.connectListeners.add(connectionListener);
    }

    public final void addStateListener(LoginStateListener loginStateListener) {
        Intrinsics.checkNotNullParameter(loginStateListener, "listener");
        this.stateListeners.add(loginStateListener);
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Applies the default for callback: when mask has bit value 2 set, callback becomes null
     * before delegating. For example, mask 2 calls initSdk(flag, null), while mask 0 keeps the
     * callback that was passed in.
     */
    public static void initSdk$default(ImSessionManager imSessionManager, boolean useDefaultAppId, Function0 callback, int mask, Object unused) {
        if ((mask & 2) != 0) {
            callback = null;
        }
        imSessionManager.initSdk(useDefaultAppId, callback);
    }

    /**
     * callback is queued before the SDK call and runs on the next onConnectSuccess, together with
     * any callbacks left by earlier calls that have not connected yet.
     */
    public final void initSdk(boolean useDefaultAppId, Function0<Unit> callback) {
        if (callback != null) {
            this.initCallbacks.add(callback);
        }
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(4);
        // On re-initialisation the previous SDK session is torn down before initSDK runs again,
        // possibly with the other app ID.
        if (this.initialized) {
            V2TIMManager.getInstance().unInitSDK();
        }
        // SDKAppID of the IM application
        int sdkAppId = useDefaultAppId ? 1000000001 : 1000000002;
        V2TIMManager instance = V2TIMManager.getInstance();
        Context context = this.context;
        // A null context falls through to the exception below. initialized is set only after
        // initSDK has been called.
        if (context != null) {
            instance.initSDK(context, sdkAppId, v2TIMSDKConfig, new V2TIMSDKListener() {

                @Override
                public void onConnectSuccess() {
                    if (ImSessionManager.this.logger.isInfoEnabled()) {
                        ImSessionManager.this.logger.info("onConnectSuccess");
                    }
                    // appId records the ID in use only once a connection succeeds.
                    ImSessionManager.this.appId = sdkAppId;
                    // Init callbacks run before connect listeners and are then cleared, so each
                    // runs once, while listeners stay registered for later events.
                    for (Function0<Unit> initCallback : ImSessionManager.this.initCallbacks) {
                        initCallback.invoke();
                    }
                    ImSessionManager.this.initCallbacks.clear();
                    Iterator<ConnectionListener> it = ImSessionManager.this.connectListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onConnectSucceeded();
                    }
                }

                @Override
                public void onConnectFailed(int code, String error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    if (ImSessionManager.this.logger.isInfoEnabled()) {
                        ImSessionManager.this.logger.info("onConnectFailed");
                    }
                    // Listeners get no code on failure, and init callbacks stay queued for a later
                    // successful connect.
                    Iterator<ConnectionListener> it = ImSessionManager.this.connectListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onConnectFailed();
                    }
                }

                @Override
                public void onConnecting() {
                    if (ImSessionManager.this.logger.isInfoEnabled()) {
                        ImSessionManager.this.logger.info("onConnecting");
                    }
                    Iterator<ConnectionListener> it = ImSessionManager.this.connectListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onConnecting();
                    }
                }

                @Override
                public void onKickedOffline() {
                    super.onKickedOffline();
                    if (ImSessionManager.this.logger.isInfoEnabled()) {
                        ImSessionManager.this.logger.info("onKickedOffline");
                    }
                    // Kicked-offline and signature-expiry events go to the login state listeners,
                    // not to the connection listeners.
                    ImSessionManager.this.notifyKickedOffline();
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    if (ImSessionManager.this.logger.isInfoEnabled()) {
                        ImSessionManager.this.logger.info("onUserSigExpired");
                    }
                    ImSessionManager.this.notifyUserSigExpired();
                }
            });
            this.initialized = true;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    /**
     * loginCallback, if given, is queued and answered by whichever login outcome arrives next,
     * even one started by another call.
     */
    public final void loginIm(String uid, String sig, LoginCallback loginCallback) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(sig, "sig");
        if (loginCallback != null) {
            this.loginCallbacks.add(loginCallback);
        }
        V2TIMManager.getInstance().login(uid, sig, new V2TIMCallback() {

            @Override
            public void onSuccess() {
                if (ImSessionManager.this.logger.isInfoEnabled()) {
                    ImSessionManager.this.logger.info("loginImSdk onSuccess");
                }
                // State listeners are notified before userId changes, so getUserId() called inside
                // onLoginSucceeded still returns the previous ID.
                for (LoginStateListener loginStateListener : ImSessionManager.this.stateListeners) {
                    loginStateListener.onLoginSucceeded(uid);
                }
                ImSessionManager.this.userId = uid;
                for (V2TIMCallback v2TIMCallback : ImSessionManager.this.loginCallbacks) {
                    v2TIMCallback.onSuccess();
                }
                ImSessionManager.this.loginCallbacks.clear();
            }

            @Override
            public void onError(int code, String desc) {
                if (ImSessionManager.this.logger.isInfoEnabled()) {
                    ImSessionManager.this.logger.info("loginImSdk onError, code " + code + ", msg " + desc);
                }
                // On error userId is unchanged and state listeners are not told; only the queued
                // callbacks hear of the failure.
                for (V2TIMCallback v2TIMCallback : ImSessionManager.this.loginCallbacks) {
                    v2TIMCallback.onError(code, desc);
                }
                ImSessionManager.this.loginCallbacks.clear();
            }
        });
    }

    /**
     * Passes the callback straight to the SDK; userId and all listeners are left untouched.
     */
    public final void logoutIm(V2TIMCallback v2TIMCallback) {
        V2TIMManager.getInstance().logout(v2TIMCallback);
    }

    public final void removeStateListener(LoginStateListener loginStateListener) {
        Intrinsics.checkNotNullParameter(loginStateListener, "listener");
        this.stateListeners.remove(loginStateListener);
    }

    // Iterates backwards so listeners may remove themselves while being notified
    public final void notifyKickedOffline() {
        // The listener registered last is notified first; with three listeners the order is index
        // 2, then 1, then 0.
        for (int size = this.stateListeners.size() - 1; size >= 0; size--) {
            if (this.logger.isInfoEnabled()) {
                this.logger.info("stateChangeListeners[i] onKickedOffline");
            }
            this.stateListeners.get(size).onKickedOffline();
        }
    }

    /**
     * Notifies state listeners of an expired user signature, walking the list in the same reverse
     * order as notifyKickedOffline.
     */
    public final void notifyUserSigExpired() {
        for (int size = this.stateListeners.size() - 1; size >= 0; size--) {
            if (this.logger.isInfoEnabled()) {
                this.logger.info("stateChangeListeners[i] onUserSigExpired");
            }
            this.stateListeners.get(size).onUserSigExpired();
        }
    }
}
