package d.k.b.a;

import java.util.Arrays;

/**
 * Stand-in for the maker's JCE codec runtime: writes a struct's fields as indented
 * "label: value" lines.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String label) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(label).append(": ");
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            sb.append('}');
        } else if (value instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) value));
        } else {
            sb.append(value);
        }
        sb.append('\n');
        return this;
    }
}
