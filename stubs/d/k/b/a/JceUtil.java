package d.k.b.a;

import java.util.Objects;

/**
 * Stand-in for the maker's JCE codec runtime: field comparison for the structs' equals.
 */
public final class JceUtil {

    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }
}
