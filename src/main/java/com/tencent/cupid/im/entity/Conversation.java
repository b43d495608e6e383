/*
 * Holds a plain, mutable snapshot of one IM SDK conversation for the app's own use. The
 * companion's fromTIMConversation copies each value from a V2TIMConversation. It turns the last
 * message into this package's Message through Message.companion.fromTIMMessage and takes every
 * other value as the SDK returns it. Every field is public and can also be reached through getters
 * and setters. Only conversationID is checked for null, in the main constructor and in its setter.
 */
package com.tencent.cupid.im.entity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Conversation {

    /**
     * Shared instance through which callers reach fromTIMConversation.
     */
    public static final Companion Companion = new Companion(null);
    public String conversationID;
    /**
     * Int code for the conversation kind, copied from the SDK without any range check.
     */
    public int type;
    /**
     * userID and groupID are both copied as given; nothing here checks which one is filled for a
     * given type.
     */
    public String userID;
    public String groupID;
    public String showName;
    public String faceUrl;

    /**
     * Mask 8191 is 2^13 - 1, so all thirteen low bits are set and every parameter falls back to
     * its default. conversationID becomes the empty string, type, recvOpt and unreadCount become
     * 0, and every object field becomes null.
     */
    public Conversation() {
        this(null, 0, null, null, null, null, 0, null, 0, null, null, null, null, 8191, null);
    }

    public Conversation(String conversationID, int type, String userID, String groupID, String showName, String faceUrl, int recvOpt, String groupType, int unreadCount, Message lastMessage, String draftText, Long draftTimestamp, List<? extends Object> groupAtInfoList) {
        // Fails with an exception naming the parameter when conversationID is null; every other
        // parameter may be null.
        Intrinsics.checkNotNullParameter(conversationID, "conversationID");
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.recvOpt = recvOpt;
        this.groupType = groupType;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.draftText = draftText;
        this.draftTimestamp = draftTimestamp;
        this.groupAtInfoList = groupAtInfoList;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public Conversation(String conversationID, int type, String userID, String groupID, String showName, String faceUrl, int recvOpt, String groupType, int unreadCount, Message lastMessage, String draftText, Long draftTimestamp, List groupAtInfoList, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 257 (1 + 256) replaces only conversationID with the empty string and
        // unreadCount with 0, and keeps every other argument as passed.
        this((mask & 1) != 0 ? "" : conversationID, (mask & 2) != 0 ? 0 : type, (mask & 4) != 0 ? null : userID, (mask & 8) != 0 ? null : groupID, (mask & 16) != 0 ? null : showName, (mask & 32) != 0 ? null : faceUrl, (mask & 64) != 0 ? 0 : recvOpt, (mask & 128) != 0 ? null : groupType, (mask & 256) != 0 ? 0 : unreadCount, (mask & 512) != 0 ? null : lastMessage, (mask & 1024) != 0 ? null : draftText, (mask & 2048) != 0 ? null : draftTimestamp, (mask & 4096) != 0 ? null : groupAtInfoList);
    }

    public final String getConversationID() {
        return this.conversationID;
    }

    public final String getDraftText() {
        return this.draftText;
    }

    public final Long getDraftTimestamp() {
        return this.draftTimestamp;
    }

    public final String getFaceUrl() {
        return this.faceUrl;
    }

    /**
     * The cast does not copy, so the caller gets the same list instance that the constructor or
     * setter stored.
     */
    public final List<Object> getGroupAtInfoList() {
        return (List<Object>) this.groupAtInfoList;
    }

    public final String getGroupID() {
        return this.groupID;
    }

    public final String getGroupType() {
        return this.groupType;
    }

    public final Message getLastMessage() {
        return this.lastMessage;
    }

    public final int getRecvOpt() {
        return this.recvOpt;
    }

    public final String getShowName() {
        return this.showName;
    }

    public final int getType() {
        return this.type;
    }

    public final int getUnreadCount() {
        return this.unreadCount;
    }

    public final String getUserID() {
        return this.userID;
    }

    public final void setConversationID(String conversationID) {
        // Same non-null rule as the constructor; all other setters here accept null.
        Intrinsics.checkNotNullParameter(conversationID, "<set-?>");
        this.conversationID = conversationID;
    }

    public final void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public final void setDraftTimestamp(Long draftTimestamp) {
        this.draftTimestamp = draftTimestamp;
    }

    public final void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public final void setGroupAtInfoList(List<? extends Object> groupAtInfoList) {
        this.groupAtInfoList = groupAtInfoList;
    }

    public final void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public final void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public final void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public final void setRecvOpt(int recvOpt) {
        this.recvOpt = recvOpt;
    }

    public final void setShowName(String showName) {
        this.showName = showName;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public final void setUserID(String userID) {
        this.userID = userID;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null for a null input; otherwise returns a new Conversation with all thirteen
         * values filled from the SDK object.
         */
        public final Conversation fromTIMConversation(V2TIMConversation v2TIMConversation) {
            Conversation conversation = null;
            if (v2TIMConversation != null) {
                String conversationID = v2TIMConversation.getConversationID();
                // Fails fast if the SDK gives a null ID, which the constructor would reject
                // anyway.
                Intrinsics.checkNotNullExpressionValue(conversationID, "conversationID");
                int type = v2TIMConversation.getType();
                String userID = v2TIMConversation.getUserID();
                String groupID = v2TIMConversation.getGroupID();
                String showName = v2TIMConversation.getShowName();
                String faceUrl = v2TIMConversation.getFaceUrl();
                int recvOpt = v2TIMConversation.getRecvOpt();
                String groupType = v2TIMConversation.getGroupType();
                int unreadCount = v2TIMConversation.getUnreadCount();
                // Converted below through Message.companion.fromTIMMessage, which yields null when
                // the SDK has no last message.
                V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();

                // Draft text, draft timestamp and the group @-info list are read directly in this
                // call, and the list is stored as the SDK returns it.
                conversation = new Conversation(conversationID, type, userID, groupID, showName, faceUrl, recvOpt, groupType, unreadCount, Message.companion.fromTIMMessage(lastMessage), v2TIMConversation.getDraftText(), v2TIMConversation.getDraftTimestamp(), v2TIMConversation.getGroupAtInfoList());
            }
            return conversation;
        }
    }

    /**
     * When their mask bits are set, these object fields default to null and the two ints below
     * default to 0.
     */
    public String groupType;
    public Message lastMessage;
    public String draftText;
    public Long draftTimestamp;
    public List<? extends Object> groupAtInfoList;

    public int recvOpt;
    public int unreadCount;
}
