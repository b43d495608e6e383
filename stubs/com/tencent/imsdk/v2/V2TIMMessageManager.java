// Stand-in for the IM SDK's message manager, over the stand-in's in-memory conversations. deliver()
// plays the IM server handing the signed-in user a message from another user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(1, new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(2, null, new V2TIMCustomElem(data));
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                message.status = 3; // failed
            } else if (receiver == null || receiver.isEmpty()) {
                message.status = 3;
                callback.onError(6017, "no receiver");
            } else {
                message.sender = im.loginUser;
                message.isSelf = true;
                message.isRead = true;
                message.priority = priority;
                add(im, receiver, message);
                callback.onSuccess(message);
            }
        }
        return message.msgID;
    }

    public void deliver(String sender, V2TIMMessage message) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            message.sender = sender;
            add(im, sender, message);
        }
    }

    static void add(V2TIMManager im, String userID, V2TIMMessage message) {
        message.userID = userID;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.seq = V2TIMMessage.ids.incrementAndGet();
        message.status = 2; // sent
        V2TIMConversation c = im.conversation("c2c_" + userID, true);
        c.messages.add(message);
        im.conversations.remove(c);
        im.conversations.add(0, c);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                return;
            }
            V2TIMConversation c = im.conversation("c2c_" + userID, false);
            if (c != null) {
                for (V2TIMMessage m : c.messages) {
                    m.isRead = true;
                }
            }
            callback.onSuccess();
        }
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                return;
            }
            if (message == null) {
                callback.onError(6017, "no message");
                return;
            }
            V2TIMConversation c = im.conversation("c2c_" + message.userID, false);
            if (c != null) {
                c.messages.remove(message);
            }
            callback.onSuccess();
        }
    }

    /** count messages with userID, newest first, older than lastMsg when one is given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                return;
            }
            V2TIMConversation c = im.conversation("c2c_" + userID, false);
            List<V2TIMMessage> page = new ArrayList<>();
            if (c != null) {
                int end = lastMsg == null ? c.messages.size() : c.messages.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(c.messages.get(i));
                }
            }
            callback.onSuccess(page);
        }
    }
}
