/*
 * Pairs a required event name with an optional payload of any type, and renders both in toString.
 */
package com.tencent.cupid.im.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IMEvent {
    public Object data;
    public String name;

    public IMEvent(String name, Object data) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.data = data;
    }

    // Uses the default value for every parameter whose bit is set in mask
    public IMEvent(String name, Object data, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // name has no mask bit and always passes through; bit 2 alone replaces data with null.
        this(name, (mask & 2) != 0 ? null : data);
    }

    public final Object getData() {
        return this.data;
    }

    public final String getName() {
        return this.name;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    @Override
    public String toString() {
        // Example: name "login" with null data prints IMEvent(name='login', data=null); a non-null
        // data value is printed through its own toString.
        return "IMEvent(name='" + this.name + "', data=" + this.data + ')';
    }
}
