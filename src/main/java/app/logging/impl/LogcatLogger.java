/*
 * Writes messages to Android logcat, mapping levels 1 to 5 onto verbose, debug, info, warn and
 * error. The constructor builds a tag prefixed with "Logcat-", using "MobileBase" when the tag is
 * null. It then enables the logger right away, so write works with no further setup.
 */
package app.logging.impl;

import android.util.Log;

import java.util.Map;

public class LogcatLogger extends BaseLogger
{
    public LogcatLogger(String tag)
    {
        tag = tag != null ? tag : "MobileBase";
        tag = "Logcat-" + tag;
        this.setTag(tag);
        this.enable();
    }

    public void onTagChanged(String tag) { }

    @Override public boolean write(int aLevel, String aTag, String aMessage, Map<String, String> extra)
    {
        boolean ok = true;
        // A disabled logger, a level below the threshold, or a null tag or message each return
        // false without logging.
        if (!isEnabled() || !isLoggable(aLevel) || aTag == null || aMessage == null) {
            return false;
        }
        switch (aLevel)
        {
            case 1:
                Log.v(aTag, aMessage);
                break;
            case 2:
                Log.d(aTag, aMessage);
                break;
            case 3:
                Log.i(aTag, aMessage);
                break;
            case 4:
                Log.w(aTag, aMessage);
                break;
            case 5:
                Log.e(aTag, aMessage);
                break;
            // Any level outside 1 to 5 is reported as not written.
            default:
                ok = false;
        }
        return ok;
    }

    public boolean enable()
    {
        enabled = true;
        return true;
    }
}
