/*
 * Finds the private msg field of the SDK's TIMMessage and makes it writable. Message wraps the
 * single INSTANCE in a lazy delegate and uses the Field in toV2TIMMessage to store a Msg.
 */
package com.tencent.cupid.im.entity;

import com.tencent.imsdk.TIMMessage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Field;

public final class MsgFieldLookup extends Lambda<Field> implements Function0<Field> {
    public static final MsgFieldLookup INSTANCE;

    static {
        INSTANCE = new MsgFieldLookup();
    }


    public MsgFieldLookup() {
        super(0);
    }

    @Override
    public final Field invoke() {
        try {
            Field declaredField = TIMMessage.class.getDeclaredField("msg");
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable thrown) {
            // A missing field raises NoSuchFieldException, which is passed on unwrapped to
            // whichever caller first reads the lazy value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the failure unchanged without declaring the checked exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
