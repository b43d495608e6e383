package app.util;

/**
 * Flag bits in an int.
 */
public class BitUtil {

    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    public static int setFlag(int value, int flag) {
        return value | flag;
    }
}
