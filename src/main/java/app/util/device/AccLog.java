/*
 * Routes diagnostic logging through an installed ReportLogger when one is set, and through
 * android.util.Log otherwise. Every method prefixes the tag with "[HLAcc]", so the tag "Net" is
 * logged as "[HLAcc]Net".
 */
package app.util.device;

import android.util.Log;

import net.fendalix.ReportLogger;

public class AccLog {

    public static ReportLogger logger;

    public static void debug(String tag, String msg) {
        // Copying the field once means a concurrent setLogger(null) cannot cause a null
        // dereference between the check and the call. The other methods follow the same pattern.
        ReportLogger current = logger;
        if (current != null) {
            current.d("[HLAcc]" + tag, msg);
        } else {
            Log.d("[HLAcc]" + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        ReportLogger current = logger;
        if (current != null) {
            current.i("[HLAcc]" + tag, msg);
        } else {
            Log.i("[HLAcc]" + tag, msg);
        }
    }

    /**
     * Passing null returns all methods to android.util.Log.
     */
    public static void setLogger(ReportLogger reportLogger) {
        logger = reportLogger;
    }

    public static void verbose(String tag, String msg) {
        ReportLogger current = logger;
        if (current != null) {
            current.v("[HLAcc]" + tag, msg);
        } else {
            Log.v("[HLAcc]" + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        ReportLogger current = logger;
        if (current != null) {
            current.w("[HLAcc]" + tag, msg);
        } else {
            Log.w("[HLAcc]" + tag, msg);
        }
    }

    public static void warnWithError(String tag, String msg, Throwable tr) {
        ReportLogger current = logger;
        if (current != null) {
            current.w("[HLAcc]" + tag, msg, tr);
        } else {
            Log.w("[HLAcc]" + tag, msg, tr);
        }
    }
}
