package d.k.b.a;

import java.io.Serializable;

/**
 * Stand-in for the maker's JCE codec runtime (closed library): the base of every tagged wire
 * struct. A struct writes its fields in rising tag order and reads them back by tag.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public void display(StringBuilder sb, int level) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
