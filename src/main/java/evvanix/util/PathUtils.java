package evvanix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import common.util.RandomUtil;

public class PathUtils {

    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Empty, or climbing out with "..".
     */
    public static boolean isInvalidPath(String path) {
        return isEmpty(path) || path.contains("..");
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RandomUtil.getSecureRandom().nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /**
     * URL-encoded UTF-8, so the value holds no '=', '&' or line break.
     */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
