package com.tencent.wnsilivehead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.AccountInfo;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.ConfigKeyValue;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.KeyValue;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginReq;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginResult;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.LoginRsp;
import com.tencent.trpcprotocol.cupid.login.cupidLogin.TicketInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** Every protobuf message (the tRPC login set and the forward envelope) survives encode then parse. */
public class ProtobufRoundTripTest {
    private int seed = 1;

    @Test
    public void everyMessageRoundTrips() throws Exception {
        Class<?>[] types = {wnshead$ForwardReq.class, wnshead$ForwardRsp.class, AccountInfo.class, ConfigKeyValue.class,
                KeyValue.class, LoginReq.class, LoginResult.class, LoginRsp.class, TicketInfo.class};
        for (Class<?> type : types) {
            MessageLite message = fill(type);
            assertNotEquals(type.getName(), type.getMethod("getDefaultInstance").invoke(null), message);
            MessageLite back = (MessageLite) type.getMethod("parseFrom", byte[].class).invoke(null, (Object) message.toByteArray());
            assertEquals(type.getName(), message, back);
        }
    }

    /** Calls every single-value setter of the message's builder with a distinct value. */
    private MessageLite fill(Class<?> type) throws Exception {
        Object builder = type.getMethod("newBuilder").invoke(null);
        for (Method m : builder.getClass().getMethods()) {
            if (!m.getName().startsWith("set") || m.getParameterCount() != 1 || m.getName().endsWith("Value")
                    || m.getName().endsWith("Bytes") || Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Class<?> p = m.getParameterTypes()[0];
            int v = seed++;
            Object value = p == long.class ? (Object) (long) v : p == int.class ? (Object) v : p == boolean.class ? (Object) true
                    : p == String.class ? "s" + v : p == ByteString.class ? ByteString.copyFromUtf8("b" + v)
                    : p.isEnum() ? p.getEnumConstants()[1]
                    : GeneratedMessageLite.class.isAssignableFrom(p) ? fill(p) : null;
            if (value != null) {
                m.invoke(builder, value);
            }
        }
        return (MessageLite) builder.getClass().getMethod("build").invoke(builder);
    }
}
