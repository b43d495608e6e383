/*
 * Writes Android warnings only while Global.isDebug() is true; logPerf sends its argument as the
 * message under the tag wnsPerf.
 */
package app.logging;

import android.util.Log;

import com.tencent.base.Global;

public class DebugLog
{

    public static void logPerf(String tag) {
        warnIfDebug("wnsPerf", tag, null);
    }

    public static void warnIfDebug(String tag, String msg, Throwable e) {
        if (Global.isDebug()) {
            Log.w(tag, msg, e);
        }
    }
}
