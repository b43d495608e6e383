// Stand-in for the IM SDK's message (a one-to-one message kept in the stand-in's memory). Its
// private field timMessage wraps the native handle, as the app's entity code expects.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.conversation.Msg;

import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessage {
    static final AtomicLong ids = new AtomicLong();

    private TIMMessage timMessage;
    String msgID;
    long timestamp;
    String sender;
    String userID;
    int status;
    int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    boolean isSelf;
    boolean isRead;
    boolean isPeerRead;
    int priority;
    long seq;

    public V2TIMMessage() {
    }

    V2TIMMessage(int elemType, V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        long id = ids.incrementAndGet();
        timMessage = new TIMMessage(new Msg(id));
        msgID = "msg-" + id;
        status = 1; // sending
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return null;
    }

    public String getFriendRemark() {
        return null;
    }

    public String getFaceUrl() {
        return null;
    }

    public String getNameCard() {
        return null;
    }

    public String getUserID() {
        return userID;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isPeerRead() {
        return isPeerRead;
    }

    public int getPriority() {
        return priority;
    }

    public long getSeq() {
        return seq;
    }
}
