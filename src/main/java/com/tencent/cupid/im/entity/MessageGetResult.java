/*
 * Carries the outcome of fetching messages as an optional IMError and an optional list of Message,
 * both mutable.
 */
package com.tencent.cupid.im.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class MessageGetResult {
    public IMError error;
    public List<Message> list;

    public MessageGetResult() {
        // Mask 3 sets bits 1 and 2, so both error and list start as null; nothing here requires
        // exactly one of them to be set.
        this(null, null, 3, null);
    }

    public MessageGetResult(IMError error, List<Message> list) {
        this.error = error;
        this.list = list;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public MessageGetResult(IMError error, List list, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : error, (mask & 2) != 0 ? null : list);
    }

    public final IMError getError() {
        return this.error;
    }

    public final List<Message> getList() {
        return this.list;
    }

    public final void setError(IMError error) {
        this.error = error;
    }

    public final void setList(List<Message> list) {
        this.list = list;
    }
}
