package com.tencent.wns.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.junit.Test;

import app.wup.WupTool;
import d.k.b.a.JceStruct;

/** Every wire struct survives WupTool.encode then decode with all its fields. */
public class JceStructRoundTripTest {
    private int seed = 1;

    @Test
    public void everyStructRoundTrips() throws Exception {
        List<String> names = new ArrayList<>();
        File root = new File(JceStruct.class.getClassLoader().getResource("com/tencent/wns/jce/PUSHAPI").toURI()).getParentFile();
        for (File dir : root.listFiles()) {
            for (String file : dir.list()) {
                if (file.endsWith(".class") && !file.contains("$")) {
                    names.add("com.tencent.wns.jce." + dir.getName() + "." + file.replace(".class", ""));
                }
            }
        }
        assertTrue(names.size() > 35);
        for (String name : names) {
            Class<? extends JceStruct> type = Class.forName(name).asSubclass(JceStruct.class);
            JceStruct struct = fill(type);
            byte[] bytes = WupTool.encode(struct);
            JceStruct back = WupTool.decode(type, bytes);
            assertNotNull(name, back);
            assertArrayEquals(name, bytes, WupTool.encode(back));
            for (Field f : fields(type)) {
                Object want = f.get(struct), got = f.get(back);
                if (!(want instanceof JceStruct) && !(want instanceof List) && !(want instanceof java.util.Map)) {
                    assertTrue(name + "." + f.getName(), Objects.deepEquals(want, got));
                } else {
                    assertEquals(name + "." + f.getName(), want.getClass(), got.getClass());
                }
            }
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                out.add(f);
            }
        }
        return out;
    }

    private JceStruct fill(Class<? extends JceStruct> type) throws Exception {
        JceStruct struct = type.getDeclaredConstructor().newInstance();
        for (Field f : fields(type)) {
            f.set(struct, value(f.getType(), f.getGenericType()));
        }
        return struct;
    }

    private Object value(Class<?> t, java.lang.reflect.Type generic) throws Exception {
        int v = seed++;
        if (t == byte.class) return (byte) v;
        if (t == short.class) return (short) v;
        if (t == int.class) return v;
        if (t == long.class) return v * 10000000000L;
        if (t == boolean.class) return true;
        if (t == String.class) return "s" + v;
        if (t == byte[].class) return new byte[]{1, 2, (byte) v};
        if (JceStruct.class.isAssignableFrom(t)) return fill(t.asSubclass(JceStruct.class));
        java.lang.reflect.Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
        if (List.class.isAssignableFrom(t)) {
            return new ArrayList<>(Collections.singletonList(fill(((Class<?>) args[0]).asSubclass(JceStruct.class))));
        }
        return new HashMap<>(Collections.singletonMap("k" + v, new byte[]{(byte) v}));
    }
}
