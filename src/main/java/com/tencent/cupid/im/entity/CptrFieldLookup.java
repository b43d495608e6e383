/*
 * Finds the private cptr field of the SDK's Msg class and makes it writable. Message wraps the
 * single INSTANCE in a lazy delegate and uses the Field in toV2TIMMessage to store a pointer.
 */
package com.tencent.cupid.im.entity;

import com.tencent.imsdk.conversation.Msg;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Field;

public final class CptrFieldLookup extends Lambda<Field> implements Function0<Field> {
    public static final CptrFieldLookup INSTANCE;

    static {
        INSTANCE = new CptrFieldLookup();
    }


    public CptrFieldLookup() {
        super(0);
    }

    @Override
    public final Field invoke() {
        try {
            Field declaredField = Msg.class.getDeclaredField("cptr");
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable thrown) {
            // getDeclaredField may throw the checked NoSuchFieldException, which is passed on as
            // is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the failure unchanged without declaring the checked exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
