// Stand-in for the IM SDK's conversation manager, over the stand-in's in-memory conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;

public class V2TIMConversationManager {
    /** count conversations from position nextSeq (0 = the newest). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                return;
            }
            int from = (int) Math.min(nextSeq, im.conversations.size());
            int to = Math.min(from + Math.max(count, 0), im.conversations.size());
            callback.onSuccess(new V2TIMConversationResult(to, to == im.conversations.size(),
                    new ArrayList<>(im.conversations.subList(from, to))));
        }
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (!im.offline(callback)) {
                im.conversations.remove(im.conversation(conversationID, false));
                callback.onSuccess();
            }
        }
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.instance;
        synchronized (im) {
            if (im.offline(callback)) {
                return;
            }
            V2TIMConversation c = im.conversation(conversationID, false);
            if (c == null) {
                callback.onError(6017, "no conversation " + conversationID);
                return;
            }
            boolean clear = draftText == null || draftText.isEmpty();
            c.draftText = clear ? null : draftText;
            c.draftTimestamp = clear ? null : System.currentTimeMillis() / 1000;
            callback.onSuccess();
        }
    }
}
