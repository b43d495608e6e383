// Stand-in for the IM SDK's one-to-one conversation: its messages (oldest first) and its draft.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversation {
    final String conversationID;
    final String userID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    String draftText;
    Long draftTimestamp;

    V2TIMConversation(String userID) {
        this.userID = userID;
        this.conversationID = "c2c_" + userID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return 1; // one-to-one
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return null;
    }

    public String getShowName() {
        return userID;
    }

    public String getFaceUrl() {
        return null;
    }

    public int getRecvOpt() {
        return 0;
    }

    public String getGroupType() {
        return null;
    }

    public int getUnreadCount() {
        int n = 0;
        for (V2TIMMessage m : messages) {
            if (!m.isSelf && !m.isRead) {
                n++;
            }
        }
        return n;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getDraftText() {
        return draftText;
    }

    public Long getDraftTimestamp() {
        return draftTimestamp;
    }

    public List<Object> getGroupAtInfoList() {
        return Collections.emptyList();
    }
}
