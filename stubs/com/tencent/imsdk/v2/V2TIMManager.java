// Stand-in for the IM SDK's entry point (no IM server here): init "connects" at once, login takes
// any non-empty user and signature, and the messages and conversations live in this process's
// memory. Error codes are the SDK's: 6013 not initialised, 6014 not logged in, 6017 bad argument.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    static final V2TIMManager instance = new V2TIMManager();
    static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();

    V2TIMSDKListener listener;
    String loginUser;
    /** Conversations, the one with the latest message first. */
    final List<V2TIMConversation> conversations = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        this.listener = listener;
        listener.onConnecting();
        listener.onConnectSuccess();
        return true;
    }

    public synchronized void unInitSDK() {
        listener = null;
        loginUser = null;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (listener == null) {
            callback.onError(6013, "sdk not init");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid parameters");
        } else {
            loginUser = userID;
            callback.onSuccess();
        }
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
    }

    /** The conversation with userID; made when create is set, else null when there is none. */
    V2TIMConversation conversation(String conversationID, boolean create) {
        for (V2TIMConversation c : conversations) {
            if (c.conversationID.equals(conversationID)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        V2TIMConversation c = new V2TIMConversation(conversationID.substring(4));
        conversations.add(0, c);
        return c;
    }

    boolean offline(V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
        }
        return loginUser == null;
    }

    boolean offline(V2TIMValueCallback<?> callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
        }
        return loginUser == null;
    }
}
