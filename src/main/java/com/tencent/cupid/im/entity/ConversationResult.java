/*
 * Carries a list of Conversation objects together with a long sequence value and a finished flag,
 * all mutable through public fields or accessors.
 */
package com.tencent.cupid.im.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ConversationResult {
    public long nextSeq;
    public boolean isFinished;

    public List<Conversation> conversationList;

    public ConversationResult(long nextSeq, boolean isFinished, List<Conversation> conversationList) {
        // conversationList must be non-null here and in its setter, though it may be empty.
        Intrinsics.checkNotNullParameter(conversationList, "conversationList");
        this.nextSeq = nextSeq;
        this.isFinished = isFinished;
        this.conversationList = conversationList;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public ConversationResult(long nextSeq, boolean isFinished, List conversationList, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // conversationList has no mask bit, so only nextSeq (bit 1, default 0) and isFinished (bit
        // 2, default false) can fall back; for example, mask 3 keeps only the list as passed.
        this((mask & 1) != 0 ? 0L : nextSeq, (mask & 2) != 0 ? false : isFinished, conversationList);
    }

    public final List<Conversation> getConversationList() {
        return this.conversationList;
    }

    public final long getNextSeq() {
        return this.nextSeq;
    }

    public final boolean isFinished() {
        return this.isFinished;
    }

    public final void setConversationList(List<Conversation> conversationList) {
        Intrinsics.checkNotNullParameter(conversationList, "<set-?>");
        this.conversationList = conversationList;
    }

    public final void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public final void setNextSeq(long nextSeq) {
        this.nextSeq = nextSeq;
    }
}
