package evvanix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The one date form of log file names and commands: 14 digits, yyyyMMddHHmmss.
 */
public class DateUtils {

    public static final String PATTERN = "yyyyMMddHHmmss";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public static String formatTimestamp(long millis) {
        return formatDate(new Date(millis));
    }

    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
    }
}
