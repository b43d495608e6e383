/*
 * Sends each event straight to Android logcat at the priority that matches its level bit. The
 * formatter and the timestamp are not used, and unknown level values print nothing.
 */
package app.logging;

import android.util.Log;

public final class LogcatAppender extends LogWriter
{
    public static final LogcatAppender instance = new LogcatAppender();

    @Override
    public void writeLog(int level, Thread thread, long timestamp, String tag, String message, Throwable tr)
    {
        switch (level)
        {
        case 1:
            Log.v(tag, message, tr);
            break;

        case 2:
            Log.d(tag, message, tr);
            break;

        case 4:
            Log.i(tag, message, tr);
            break;

        case 8:
            Log.w(tag, message, tr);
            break;

        case 16:
            Log.e(tag, message, tr);
            break;

        case 32:
            // Level 32 goes through println at ASSERT, with the stack trace appended to the
            // message text.
            Log.println(Log.ASSERT, tag, message + "\n" + Log.getStackTraceString(tr));
            break;
        }
    }
}
