package lib.im.client;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts crash reporting under the app's crash-report id.
 */
public final class BuglyInit {
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(Context context, boolean debug) {
        CrashReport.initCrashReport(context, APP_ID, debug);
    }
}
