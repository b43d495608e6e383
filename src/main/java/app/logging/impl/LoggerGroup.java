/*
 * Holds a lazily built set of loggers and sends each message on to all of them. getLoggers uses
 * double-checked locking on the volatile field, so createLoggers runs only while the field is
 * still null, and a null result becomes an empty set.
 */
package app.logging.impl;

import java.util.HashSet;
import java.util.Set;

public abstract class LoggerGroup
{
    public volatile Set<BaseLogger> loggers = null;  //created lazily by getLoggers()

    public abstract Set<BaseLogger> createLoggers();

    public Set<BaseLogger> getLoggers() 
    {
        if (loggers == null) {
            synchronized (this) {
                Set<BaseLogger> aLoggers;
                if (loggers == null) {
                    aLoggers = createLoggers();
                    loggers = aLoggers != null ? aLoggers: new HashSet<BaseLogger>();
                }
            }
        }
        return loggers;
    }

    public boolean logAll(int aLevel, String aTag, String aMessage) 
    {
        boolean shouldLog = true;
        for (BaseLogger logger : getLoggers())
        {
            // Stops at the first logger that fails and returns false, so later loggers get
            // nothing.
            boolean ok = logger.logSimple(aLevel, aTag, aMessage);
            if (!ok) {
                return false;
            }
        }
        return shouldLog;
    }
}
