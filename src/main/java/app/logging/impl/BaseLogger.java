package app.logging.impl;

import android.util.Log;

import java.util.Locale;
import java.util.Map;

/**
* <p>
* Base class for loggers with a minimum level and an enabled flag.
* </p>
*/
public abstract class BaseLogger 
{
    /**
     * The default of 1 accepts every level.
     */
    public int level = 1;
    /**
     * volatile so a change made on one thread is seen by loggers on others.
     */
    public volatile boolean enabled = false;

    /**
     * Locale.US gives "1.5" for %.1f with 1.5 on any device. Without args the template is returned
     * untouched, so a lone % needs no escaping. A bad format logs the error and yields "".
     */
    public static String format(String aTemplate, Object... args) {
        if (aTemplate == null) {
            return "";
        }
        if (args == null ||
                args.length == 0) {
            return aTemplate;
        }
        try {
            return String.format(Locale.US, aTemplate, args);
        } catch (Exception e) {
            Log.e("MobileBase-Logger", "Exception occurred when formatting string.", e);
            return "";
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
    * @param aLevel the message level.
    * @return true if the level is at or above this logger's level.
    */
    public boolean isLoggable(int aLevel) { return aLevel >= level; }

    /**
    * <p>
    * Writes one message.
    * </p>
    * @param aLevel
    * @param aTag
    * @param aMessage
    * @param extra
    * @return true if the message was written.
    */
    public abstract boolean write(int aLevel, String aTag, String aMessage, Map<String, String> extra);

    /**
    * <p>A hook for setting the logger's tag; does nothing by default.
    * </p>
    */
    public void setTag(String aProofOfEntry) { }

    /**
     * No extra map is passed on, so write receives null for it.
     */
    public boolean logSimple(int aLevel, String aTag, String aMessage)
    {
        return write(aLevel, aTag, aMessage, null);
    }
}
