package app.util.device;

import android.util.Log;

import net.fendalix.ReportLogger;

public class AccLog {

    /**
     * When set, every level goes to this logger. When null, output falls back to android.util.Log
     * with the same "[HLAcc]"-prefixed tag.
     */
    public static ReportLogger logger;

    public static void debug(String str, String str2) {
        // Read the static field once so a concurrent setLogger cannot null it between the check
        // and the call.
        ReportLogger current = logger;
        if (current != null) {
            current.d("[HLAcc]" + str, str2);
        } else {
            Log.d("[HLAcc]" + str, str2);
        }
    }

    public static void info(String str, String str2) {
        ReportLogger current = logger;
        if (current != null) {
            current.i("[HLAcc]" + str, str2);
        } else {
            Log.i("[HLAcc]" + str, str2);
        }
    }

    public static void setLogger(ReportLogger reportLogger) {
        logger = reportLogger;
    }

    public static void verbose(String str, String str2) {
        ReportLogger current = logger;
        if (current != null) {
            current.v("[HLAcc]" + str, str2);
        } else {
            Log.v("[HLAcc]" + str, str2);
        }
    }

    public static void warn(String str, String str2) {
        ReportLogger current = logger;
        if (current != null) {
            current.w("[HLAcc]" + str, str2);
        } else {
            Log.w("[HLAcc]" + str, str2);
        }
    }

    public static void warnWithError(String str, String str2, Throwable th) {
        ReportLogger current = logger;
        if (current != null) {
            current.w("[HLAcc]" + str, str2, th);
        } else {
            Log.w("[HLAcc]" + str, str2, th);
        }
    }
}
