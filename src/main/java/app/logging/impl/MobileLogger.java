package app.logging.impl;

import java.util.HashSet;
import java.util.Set;

/**
* <h2>MobileLogger</h2>
* <p>
*     Static logging entry point. Messages at or above {@link #minLevel} are formatted and handed to
*     every logger of the group. Levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error.
* </p>
* <p>
* This class:
*     <ul>
*         <li>
*          Overrides {@link LoggerGroup#createLoggers()} initializing the members of the default logging group.
*         </li>
*     </ul>
* </p>
*/
public class MobileLogger extends LoggerGroup
{
    public static final LogcatLogger logger=new LogcatLogger("MobileBase");
    public static String tag = "MobileBase";
    /**
     * At 1 every level from verbose to error passes this check.
     */
    public static int minLevel = 1;  //log "messages" below this level are ignored
    /**
     * Created after logger so createLoggers can add it to the group.
     */
    public static MobileLogger instance = new MobileLogger();

    //Message Factory methods

    public static void debug(String message) { debugTag(null, message); }

    public static void debugTag(String tag, String message) { log(2, tag, message); }

    public static void info(String message) { infoTag(null, message); }

    public static void infoTag(String tag, String message) { log(3, tag, message); }

    public static void warn(String message) { warnTag(null, message); }

    public static void warnTag(String tag, String message) { log(4, tag, message); }

    /**
     * Level 2 is debug, 3 info, 4 warn, 5 error; a null tag falls back to the default tag.
     */
    public static void log(int level, String tag, String message, Object... args)
    {
        if (level >= minLevel)
        {
            tag = tag != null ? tag : MobileLogger.tag;
            // The short helpers pass no args, so debug("100%") is logged as is, not formatted.
            instance.logAll(level, tag, BaseLogger.format(message, args));
        }
    }

    /**
    * <p>Sets the default tag and passes it on to the logcat logger. A null tag is ignored.
    * </p>
    */
    public static void setTag(String aTag)
    {
        if (aTag != null) {
            tag = aTag;
            logger.onTagChanged(aTag);
        }
    }

    public static void error(String message)
    {
        errorTag(null, message);
    }

    public static void errorTag(String tag, String message)
    {
        log(5, tag, message);
    }

    /**
     * The default group has only the shared logcat logger.
     */
    @Override public Set<BaseLogger> createLoggers()
    {
        Set<BaseLogger> loggers=new HashSet<>();
        loggers.add(logger);
        return loggers;
    }
}
