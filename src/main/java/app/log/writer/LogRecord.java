/*
 * Holds one log call's message, time, level, tag and thread id, and turns it into tab-separated
 * text lines for the file handler. toPrintableText builds a header of formatted time, thread id in
 * hex, level and tag. It then emits one line per non-blank message line, each carrying a number
 * from a static counter that all records share. formatTime takes its SimpleDateFormat from
 * DateFormatHolder, so no instance is used by two threads.
 */
package app.log.writer;

import app.log2.LogDispatcher;

import java.text.SimpleDateFormat;
import java.util.concurrent.atomic.AtomicLong;

public class LogRecord {

    /**
     * Message lines longer than this are cut to their first 4096 chars.
     */
    private static final int MAX_LENGTH_OF_ONE_LOGS = 4096;

    public static final AtomicLong sequenceCounter = new AtomicLong(0);
    public static final ThreadLocal dateFormatCache = new DateFormatHolder();

    public final long timestamp;
    public final String tag;
    public final int level;
    public final long threadId;
    public final String message;

    public LogRecord(String message, long timestamp, int level, String tag, long threadId) {
        this.timestamp = timestamp;
        this.threadId = threadId;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    public static String formatTime(long timestamp) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) dateFormatCache.get();

        if (dateFormat == null) {
            return "1999-12-31 23:59:59.999";
        }

        return dateFormat.format(timestamp);
    }

    // Every non-blank line of the message becomes its own output line with the shared header and a sequence number.
    public StringBuilder toPrintableText() {
        StringBuilder header = new StringBuilder();
        String ts = formatTime(timestamp);
        String thread = Long.toHexString(threadId);
        header.append(ts).append("\t").append(thread).append("\t").append(level).append("\t")
                .append(tag).append("\t");
        StringBuilder result = new StringBuilder();

        try {
            String[] singleLines;
            String line;
            // For "a\n\nb" the split gives "a", "" and "b"; the blank line is skipped, so two
            // lines come out with consecutive numbers, and a thread id of 255 appears as "ff".
            singleLines = message.split("\\n");
            for (String s : singleLines) {
                line = s;
                if (line != null && line.trim().length() > 0) {
                    if (line.length() > MAX_LENGTH_OF_ONE_LOGS) {
                        line = line.substring(0, MAX_LENGTH_OF_ONE_LOGS);
                    }

                    result.append(header);
                    result.append(sequenceCounter.getAndIncrement());
                    result.append("\t").append(line).append("\n");
                }
            }
        } catch (Throwable t) {
            // A null message throws at the split and yields an empty result; lines appended before
            // any failure are kept.
            LogDispatcher.errorWithThrowable("EVVANIX_LogData", "getPrintableText", t);
        }
        return result;
    }

}
