package com.tencent.aisee.proguard;

import java.util.ArrayList;
import java.util.List;

public class StringSplitter {


    /**
     * split string to lists
     *
     * @param input     input string
     * @param chunkSize size of string chunk
     * @return list of string chunk
     */
    public static List<String> splitIntoChunks(String input, int chunkSize) {
        // chunkSize must be positive, or this divides by zero. A length of 10 with size 4 gives 2
        // + 1 = 3 chunks of 4, 4 and 2 characters.
        int chunkNum = input.length() / chunkSize;
        // 不足chunkSize一块的单独作为一块
        if ((input.length() % chunkSize != 0)) {
            chunkNum = chunkNum + 1;
        }

        return splitIntoChunks(input, chunkSize, chunkNum);
    }

    /**
     * split string to nTotal chunks of chunkSize length
     *
     * @param input     input string
     * @param chunkSize size of string chunk
     * @param nTotal    number of total chunks
     * @return list of string chunk
     */
    public static List<String> splitIntoChunks(String input, int chunkSize, int nTotal) {
        List<String> strList = new ArrayList<>();

        // If nTotal is larger than needed, a chunk that starts exactly at the end is "" and any
        // after that are null.
        for (int i = 0; i < nTotal; ++i) {
            strList.add(substringSafe(input, i * chunkSize, (i + 1) * chunkSize));
        }

        return strList;
    }

    /**
     * A start past the end gives null, and end is clamped to the length. A negative start throws.
     */
    public static String substringSafe(String str, int start, int end) {
        if (start > str.length()) {
            return null;
        } else if (end > str.length()) {
            return str.substring(start, str.length());
        } else {
            return str.substring(start, end);
        }
    }
}
