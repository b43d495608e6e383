/*
 * Keeps ints inside an inclusive range, substituting a caller's fallback for out-of-range input
 * when that fallback itself lies in range.
 */
package network.state;

import net.fendalix.internal.ParseUtils;

public class MathUtils {
    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int clampWithFallback(int value, int min, int max, int fallback) {
        // With range 0..10, value 15 and fallback 5 give 5; with fallback 20, which is also out of
        // range, 15 is clamped to 10.
        return (value < min || value > max) && fallback >= min && fallback <= max ? fallback : clamp(value, min, max);
    }

    public static int parseClamped(String str, int min, int max, int fallback) {
        int parsed;
        try {
            parsed = ParseUtils.parseInt(str, min, max, fallback);
        } catch (Throwable th) {
            parsed = fallback;
        }
        return clampWithFallback(parsed, min, max, fallback);
    }
}
