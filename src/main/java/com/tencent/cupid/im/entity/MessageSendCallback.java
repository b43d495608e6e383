/*
 * Reports a send result under a required callbackID, with an optional Message and an optional
 * IMError. The fields are final, so an instance cannot be repointed after it is built.
 */
package com.tencent.cupid.im.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MessageSendCallback {
    public final String callbackID;
    public final Message data;
    public final IMError error;

    public MessageSendCallback(String callbackID, Message data, IMError error) {
        Intrinsics.checkNotNullParameter(callbackID, "callbackID");
        this.callbackID = callbackID;
        this.data = data;
        this.error = error;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public MessageSendCallback(String callbackID, Message data, IMError error, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // callbackID has no mask bit; bit 2 nulls data and bit 4 nulls error, so mask 6 gives an
        // instance that holds only its ID.
        this(callbackID, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : error);
    }

    public final String getCallbackID() {
        return this.callbackID;
    }

    public final Message getData() {
        return this.data;
    }

    public final IMError getError() {
        return this.error;
    }
}
