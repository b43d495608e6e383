/*
 * Turns one log event into a single line of text: level letter, local date and time, thread name,
 * tag and message, plus a stack trace when one is given. format clears a reused StringBuilder,
 * updates the nested DateCache with the event time and appends each part. DateCache keeps the
 * split-up date fields and moves them forward by the time since the previous event, using Calendar
 * only when the day or the zone offset changes. Every call on an instance shares the buffer and
 * the cache, so one instance must format one event at a time.
 */
package app.logging;

import android.util.Log;

import java.util.Calendar;
import java.util.TimeZone;

// 描述:
// 记录器用来格式化日志的对象
public final class LogFormatter {
    /**
     * 内置字符串缓存
     */
    public StringBuilder buffer;
    public DateCache dateCache;

    public LogFormatter() {
        buffer = new StringBuilder();
        dateCache = new DateCache();
    }

    /**
     * 创建一个 LogFormatter 实例
     *
     * @return LogFormatter 类实例
     */
    public static LogFormatter create() {
        return new LogFormatter();
    }

    /**
     * 格式化一条日志
     *
     * @param level     事件等级
     * @param thread    当前线程
     * @param timestamp 当前时间
     * @param tag       标签
     * @param message   打印内容
     * @param tr        事件描述
     * @return 格式化后的日志
     */
    public String format(int level, Thread thread, long timestamp, String tag, String message, Throwable tr) {
        // Example: level 4, thread main, tag Net and message ok give I/, then the date and time,
        // then [main][Net] ok and a newline. A null thread prints N/A.
        StringBuilder tmp = buffer;

        try {
            tmp.setLength(0);
            // The cache is updated before anything is appended, so the printed fields match this
            // event's timestamp.
            dateCache.update(timestamp);

            // 输出LEVEL
            tmp.append(levelName(level)).append('/');

            // 输出时间
            dateCache.appendTo(tmp);

            // 输出当前线程名
            tmp.append(' ').append('[').append(thread == null ? "N/A" : thread.getName()).append(']');

            // 输出TAG和日志内容
            tmp.append('[').append(tag).append(']').append(' ').append(message).append('\n');

            // 输出其它相关信息
            if (tr != null) {
                tmp.append("* Throwable : \n").append(Log.getStackTraceString(tr)).append('\n');
            }

            return tmp.toString();
        } catch (OutOfMemoryError ignored) {
            // 内存不足时不输出此条日志
        }

        // If building the line runs out of memory, the caller gets an empty string instead of an
        // error.
        return "";
    }

    /**
     * 获取事件等级的字符串
     *
     * @param level 事件等级
     * @return 事件等级的字符串
     */
    public final String levelName(int level) {
        // Levels are single bits from 1 to 32. Any other value, including a mix of bits, prints a
        // dash.
        switch (level) {
            case 1:
                return "V";

            case 2:
                return "D";

            case 4:
                return "I";

            case 8:
                return "W";

            case 16:
                return "E";

            case 32:
                return "A";
        }

        return "-";
    }

    /**
     * 时间戳格式化的缓存
     */
    public class DateCache {
        /**
         * month holds Calendar's zero-based value; appendTo adds one when it prints.
         */
        public int year;
        public int month;
        public int dayOfMonth;
        public int hour = 0;
        public int minute = 0;
        public int second = 0;
        public int millis = 0;
        /**
         * Zero means nothing has been computed yet, which makes update call recompute.
         */
        public long lastMillis;
        /**
         * 当前日期的开始时间
         */
        public long dayStart;
        /**
         * 第二日归零的时间
         */
        public long dayEnd;
        /**
         * carryOver leaves its result here: how many units go into the next larger field, negative
         * for a borrow.
         */
        public int carry;

        public DateCache() {
        }

        /**
         * Prints yyyy-MM-dd HH:mm:ss.SSS with zero padding. month is compared with 9 because it is
         * printed plus one: zero-based 8 prints 09 and 9 prints 10. millis 7 prints 007 and 45
         * prints 045.
         */
        public void appendTo(StringBuilder buf) {
            buf.append(year);
            buf.append("-");
            if (month < 9)
                buf.append(0);
            buf.append(month + 1);
            buf.append("-");
            if (dayOfMonth < 10)
                buf.append(0);
            buf.append(dayOfMonth);
            buf.append(" ");
            if (hour < 10)
                buf.append(0);
            buf.append(hour);
            buf.append(":");
            if (minute < 10)
                buf.append(0);
            buf.append(minute);
            buf.append(":");
            if (second < 10)
                buf.append(0);
            buf.append(second);
            buf.append(".");
            if (millis < 10) {
                buf.append("00");
            }
            else if (millis < 100) {
                buf.append(0);
            }
            buf.append(millis);
        }

        public void update(long time) {
            // Recomputes on first use, when time falls outside the cached day, or when the zone
            // offset differs from that of the last time; a time exactly
            // at dayStart also recomputes. Within the day the difference is below 86,400,000, so
            // the int cast holds. The difference may be negative if timestamps go backwards.
            if (lastMillis == 0 || time >= dayEnd || time <= dayStart
                    || TimeZone.getDefault().getOffset(time) != TimeZone.getDefault().getOffset(lastMillis)) {
                // 第一次使用 或 不在合适的时间段内
                recompute(time);
            }
            else {
                // 同一天内, 按与上次时间的差值增量更新
                long changed = time - lastMillis;
                // Example: a forward step of 250 ms from millis 900 gives millis 150 and carries
                // one second through addMillis. A backward step borrows instead.
                addMillis((int) changed);
                lastMillis = time;
            }
        }

        public final void recompute(long time) {
            // Uses the default zone and locale, the same ones whose offsets update compares.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);

            lastMillis = time;
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            second = c.get(Calendar.SECOND);
            millis = c.get(Calendar.MILLISECOND);

            // Setting the time to local midnight of the same date gives dayStart. Adding one
            // calendar day gives dayEnd and lets Calendar handle days that are not 24 hours long.
            c.set(year, month, dayOfMonth, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);

            // 设置当前日的起始时间起始时点和下一天的重新计算时点
            dayStart = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, 1);
            dayEnd = c.getTimeInMillis();
        }

        /**
         * Carries move upward from millis to seconds, minutes and hour, and stop at the first
         * field that produces no carry. The date fields are never changed here, because update
         * recomputes once the time reaches dayEnd.
         */
        public final void addMillis(int increment) {
            millis = carryOver(increment, millis, 1000);
            if (carry == 0) {
                return;
            }
            second = carryOver(carry, second, 60);
            if (carry == 0) {
                return;
            }
            minute = carryOver(carry, minute, 60);
            if (carry == 0) {
                return;
            }
            hour = carryOver(carry, hour, 60);
        }

        /**
         * Adds increment to value, brings the result into the range 0 to modulo minus one and
         * leaves the overflow or borrow in carry. Examples with modulo 1000: 950 plus 100 gives 50
         * and carry 1; 0 plus -1 gives 999 and carry -1; 0 plus -1000 gives 0 and carry -1.
         */
        public final int carryOver(int increment, int value, int modulo) {
            value += increment;
            carry = 0;

            if (value >= modulo) {
                carry = (value / modulo);
                value -= (carry * modulo);
            }
            else if (value < 0) {
                carry = (-value) / modulo;
                value += (carry + 1) * modulo;
                // When value is an exact multiple of modulo, one unit too many was added above, so
                // value becomes zero and no extra borrow is counted.
                if (value == modulo) {
                    value = 0;
                }
                else {
                    carry++;
                }
                carry = -carry;
            }

            return value;
        }
    }
}
