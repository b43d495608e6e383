/*
 * Byte-level helpers for raw buffers. findSequence finds a pattern, matching ASCII letters without
 * regard to case, and findHeaderEnd uses it to find where a CR LF CR LF blank line ends a header
 * block. Two more checks test the first four bytes of a buffer.
 */
package app.wup;

import app.logging.Logger2;

public class BufferUtil {
    public static final byte[] MAGIC = {119, 110, 115, 0};
    public static String tag = "BufferUtil";

    /**
     * Treats i as the last index of a candidate window and compares that window byte by byte. It
     * returns the offset just past the first match, e.g. a match at indexes 2..5 gives 6, and -1
     * when there is none. An empty pattern returns 0, and a pattern longer than the buffer skips
     * the loop.
     */
    public static int findSequence(byte[] wholeCache, byte[] searchingData) {
        Logger2.d(tag, "findFormByte recvData");
        int wholeLength = wholeCache.length;
        int searchLength = searchingData.length;
        for (int i = searchLength - 1; i < wholeLength; i++) {
            boolean isEqual = true;
            int j = 0;
            while (true) {
                if (j < searchLength) {
                    if (!bytesMatchIgnoreCase(wholeCache[(i - searchLength) + j + 1], searchingData[j])) {
                        isEqual = false;
                        break;
                    }
                    j++;
                } else {
                    break;
                }
            }
            if (isEqual) {
                return i + 1;
            }
        }
        return -1;
    }

    public static int findHeaderEnd(byte[] buff) {
        byte[] headEnd = {13, 10, 13, 10};
        return findSequence(buff, headEnd);
    }

    public static boolean bytesMatchIgnoreCase(byte b1, byte b2) {
        // Two letters count as equal when their codes differ by exactly 32, the gap between an
        // upper- and lower-case ASCII pair.
        if (b1 == b2 || (Character.isLetter((char) b1) && Character.isLetter((char) b2) && Math.abs(b1 - b2) == 32)) {
            return true;
        }
        return false;
    }

    public static boolean isHttpResponse(byte[] buff) {
        if (buff == null || buff.length < 4) {
            return false;
        }
        // Each of the four positions accepts either of two codes that are 32 apart, so the check
        // ignores case.
        return (buff[0] == 72 || buff[0] == 104) && (buff[1] == 84 || buff[1] == 116) && ((buff[2] == 84 || buff[2] == 116) && (buff[3] == 80 || buff[3] == 112));
    }

    public static boolean hasMagic(byte[] data) {
        return data != null && data.length >= MAGIC.length && data[0] == MAGIC[0] && data[1] == MAGIC[1] && data[2] == MAGIC[2] && data[3] == MAGIC[3];
    }
}
