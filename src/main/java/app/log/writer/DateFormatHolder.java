/*
 * Supplies each thread its own millisecond-precision SimpleDateFormat, created lazily on that
 * thread's first get.
 */
package app.log.writer;

import java.text.SimpleDateFormat;

public final class DateFormatHolder extends ThreadLocal {
    public SimpleDateFormat newFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    public Object initialValue() {
        return newFormat();
    }
}
