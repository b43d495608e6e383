/*
 * Mirrors one IM SDK message as a mutable object on the app side and converts it in both
 * directions. fromTIMMessage copies values out of a V2TIMMessage and wraps its text and custom
 * elements in this package's TextElem and CustomElem. toV2TIMMessage goes the other way: it builds
 * fresh Msg, TIMMessage and V2TIMMessage objects and writes their private fields through
 * reflection, using the native pointer kept as decimal text in cptr. The three reflected Field
 * objects are each looked up on first use and then reused through lazy delegates shared by all
 * calls.
 */
package com.tencent.cupid.im.entity;

import com.tencent.cupid.im.entity.elem.CustomElem;
import com.tencent.cupid.im.entity.elem.TextElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public final class Message {
    /**
     * Each delegate runs its lookup object on first getValue and then returns the cached Field.
     */
    public static final Lazy cptrFieldDelegate;

    /**
     * The V2TIM_ELEM_TYPE codes below run from 0 to 9, so this greet code takes the next value,
     * 10.
     */
    public static final int ELEM_TYPE_GREET = 10;
    public static final int MSG_SEND_TYPE_NORMAL = 0;
    public static final int MSG_SEND_TYPE_ONLINE = 1;
    public static final Lazy msgFieldDelegate;
    public static final Lazy timMessageFieldDelegate;

    static {
        // Only the lazy wrappers are built here; no reflection runs until a Companion getter first
        // asks for a value.
        cptrFieldDelegate = LazyKt.lazy(CptrFieldLookup.INSTANCE);
        msgFieldDelegate = LazyKt.lazy(MsgFieldLookup.INSTANCE);
        timMessageFieldDelegate = LazyKt.lazy(TimMessageFieldLookup.INSTANCE);
    }

    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_LOW = 3;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final Companion companion = new Companion(null);
    public String msgID;
    public long timestamp;
    public String sender;
    public String nickName;
    public String friendRemark;
    public String faceUrl;
    public String nameCard;
    public String userID;
    /**
     * fromTIMMessage copies status and elemType unchanged from the SDK.
     */
    public int status;
    public int elemType;
    /**
     * Messages built by fromTIMMessage always have both element wrappers, even when the SDK
     * message has no such element.
     */
    public TextElem textElem;
    public CustomElem customElem;

    public Message(String msgID, long timestamp, String sender, String nickName, String friendRemark, String faceUrl, String nameCard, String userID, int status, int elemType, TextElem textElem, CustomElem customElem, boolean isSelf, boolean isRead, boolean isPeerRead, int priority, long seq, String cptr) {
        // msgID and cptr are the only parameters checked for null; cptr may be empty but not null.
        Intrinsics.checkNotNullParameter(msgID, "msgID");
        Intrinsics.checkNotNullParameter(cptr, "cptr");
        this.msgID = msgID;
        this.timestamp = timestamp;
        this.sender = sender;
        this.nickName = nickName;
        this.friendRemark = friendRemark;
        this.faceUrl = faceUrl;
        this.nameCard = nameCard;
        this.userID = userID;
        this.status = status;
        this.elemType = elemType;
        this.textElem = textElem;
        this.customElem = customElem;
        this.isSelf = isSelf;
        this.isRead = isRead;
        this.isPeerRead = isPeerRead;
        this.priority = priority;
        this.seq = seq;
        this.cptr = cptr;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public Message(String msgID, long timestamp, String sender, String nickName, String friendRemark, String faceUrl, String nameCard, String userID, int status, int elemType, TextElem textElem, CustomElem customElem, boolean isSelf, boolean isRead, boolean isPeerRead, int priority, long seq, String cptr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // msgID and timestamp have no mask bit, so bits 1 and 2 are never tested. status and
        // elemType fall back to 1, not 0, and cptr (bit 131072) falls back to the empty string.
        // For example, mask 768 (256 + 512) sets both status and elemType to 1.
        this(msgID, timestamp, (mask & 4) != 0 ? null : sender, (mask & 8) != 0 ? null : nickName, (mask & 16) != 0 ? null : friendRemark, (mask & 32) != 0 ? null : faceUrl, (mask & 64) != 0 ? null : nameCard, (mask & 128) != 0 ? null : userID, (mask & 256) != 0 ? 1 : status, (mask & 512) != 0 ? 1 : elemType, (mask & 1024) != 0 ? null : textElem, (mask & 2048) != 0 ? null : customElem, (mask & 4096) != 0 ? false : isSelf, (mask & 8192) != 0 ? false : isRead, (mask & 16384) != 0 ? false : isPeerRead, (mask & 32768) != 0 ? 0 : priority, (mask & 65536) != 0 ? 0L : seq, (mask & 131072) != 0 ? "" : cptr);
    }

    public final String getCptr() {
        return this.cptr;
    }

    public final CustomElem getCustomElem() {
        return this.customElem;
    }

    public final int getElemType() {
        return this.elemType;
    }

    public final String getFaceUrl() {
        return this.faceUrl;
    }

    public final String getFriendRemark() {
        return this.friendRemark;
    }

    public final String getMsgID() {
        return this.msgID;
    }

    public final String getNameCard() {
        return this.nameCard;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getSender() {
        return this.sender;
    }

    public final long getSeq() {
        return this.seq;
    }

    public final int getStatus() {
        return this.status;
    }

    public final TextElem getTextElem() {
        return this.textElem;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getUserID() {
        return this.userID;
    }

    public final boolean isPeerRead() {
        return this.isPeerRead;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    public final boolean isSelf() {
        return this.isSelf;
    }

    /**
     * Stores the pointer text that toV2TIMMessage later parses with Long.parseLong.
     */
    public final void setCptr(String cptr) {
        Intrinsics.checkNotNullParameter(cptr, "<set-?>");
        this.cptr = cptr;
    }

    public final void setCustomElem(CustomElem customElem) {
        this.customElem = customElem;
    }

    public final void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public final void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public final void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public final void setMsgID(String msgID) {
        Intrinsics.checkNotNullParameter(msgID, "<set-?>");
        this.msgID = msgID;
    }

    public final void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setPeerRead(boolean isPeerRead) {
        this.isPeerRead = isPeerRead;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public final void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final void setSeq(long seq) {
        this.seq = seq;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTextElem(TextElem textElem) {
        this.textElem = textElem;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean isSelf;
    public boolean isRead;

    /**
     * Decimal text of the native pointer that toV2TIMMessage reads; it is the empty string after
     * fromTIMMessage.
     */
    public String cptr;
    public boolean isPeerRead;
    public int priority;
    public long seq;

    public static final class Companion {
        /**
         * The first call triggers the lazy lookup, so any reflection failure shows up here.
         */
        private final Field getCptrField() {
            return (Field) Message.cptrFieldDelegate.getValue();
        }

        private final Field getMsgField() {
            return (Field) Message.msgFieldDelegate.getValue();
        }

        private final Field getTimMessageField() {
            return (Field) Message.timMessageFieldDelegate.getValue();
        }

        /**
         * Returns null for a null input; otherwise copies each value, with cptr left as the empty
         * string.
         */
        public final Message fromTIMMessage(V2TIMMessage v2TIMMessage) {
            String text;
            Message message = null;
            if (v2TIMMessage != null) {
                String msgID = v2TIMMessage.getMsgID();
                // Fails fast when the SDK returns a null message ID, which the constructor would
                // reject.
                Intrinsics.checkNotNullExpressionValue(msgID, "msgID");
                long timestamp = v2TIMMessage.getTimestamp();
                String sender = v2TIMMessage.getSender();
                String nickName = v2TIMMessage.getNickName();
                String friendRemark = v2TIMMessage.getFriendRemark();
                String faceUrl = v2TIMMessage.getFaceUrl();
                String nameCard = v2TIMMessage.getNameCard();
                String userID = v2TIMMessage.getUserID();
                int status = v2TIMMessage.getStatus();
                int elemType = v2TIMMessage.getElemType();
                V2TIMTextElem timTextElem = v2TIMMessage.getTextElem();
                // A missing text element still produces a TextElem, only with null text, so
                // textElem is never null in messages built here.
                if (timTextElem != null) {
                    text = timTextElem.getText();
                } else {
                    text = null;
                }
                TextElem textElem = new TextElem(text);
                // Handed to CustomElem as is, even when the SDK message has no custom element.
                V2TIMCustomElem timCustomElem = v2TIMMessage.getCustomElem();
                // The trailing empty string fills cptr, so a numeric cptr must be set before this
                // message is passed to toV2TIMMessage.
                message = new Message(msgID, timestamp, sender, nickName, friendRemark, faceUrl, nameCard, userID, status, elemType, textElem, new CustomElem(timCustomElem), v2TIMMessage.isSelf(), v2TIMMessage.isRead(), v2TIMMessage.isPeerRead(), v2TIMMessage.getPriority(), v2TIMMessage.getSeq(), "");
            }
            return message;
        }

        // Rebuilds an SDK message around the native pointer stored in cptr by setting the SDK's private fields
        public final V2TIMMessage toV2TIMMessage(Message message) throws IllegalAccessException {
            // Fails with an exception when message is null.
            Intrinsics.checkNotNullParameter(message, "$this$toV2TIMMessage");
            Msg msg = new Msg();
            // Long.parseLong throws NumberFormatException for an empty or non-numeric cptr, which
            // includes the value fromTIMMessage leaves. Example: cptr "12345" stores 12345 in the
            // new Msg.
            getCptrField().set(msg, Long.parseLong(message.getCptr()));
            // The objects are built from the inside out: the Msg goes into a fresh TIMMessage's
            // msg field, and that TIMMessage then goes into a fresh V2TIMMessage's timMessage
            // field.
            TIMMessage timMessage = new TIMMessage();
            getMsgField().set(timMessage, msg);
            V2TIMMessage v2TIMMessage = new V2TIMMessage();
            getTimMessageField().set(v2TIMMessage, timMessage);
            // Only this pointer chain is set; no other Message value, such as text or sender, is
            // copied into the result.
            return v2TIMMessage;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
