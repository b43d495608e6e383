package d.k.b.a;

import java.nio.ByteBuffer;

/**
 * Stand-in for the maker's JCE codec runtime: told when the output buffer cannot grow.
 */
public interface OutputErrorListener {
    void onIllegalArgument(IllegalArgumentException e, ByteBuffer buffer, int oldLen, int newLen);
}
