/*
 * Static wrappers over one SLF4J logger that fill printf-style arguments and prefix each message
 * with its bracketed tag.
 */
package app.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

public class LogUtil
{
    public static Logger logger = LoggerFactory.getLogger("LogUtil");

    public static String formatMessage(String tag, String logMessage, Object... para)
    {
        String msg;
        // With no arguments the message is used as is; with tag "Net", "code %d" and 5 the result
        // is "[Net]-code 5".
        if (para != null && para.length != 0)
            msg = String.format(logMessage, para);
        else
            msg = logMessage;
        return "[" + tag + "]-" + msg;
    }

    public static int error(String tag, String msg, Object... para)
    {
        // getThrowableCandidate passes the last argument on as the exception when it is a
        // Throwable, so its stack trace is logged.
        logger.error(formatMessage(tag, msg, para), MessageFormatter.getThrowableCandidate(para));
        return 0;
    }

    public static int info(String tag, String msg, Object... para)
    {
        logger.info(formatMessage(tag, msg, para));
        return 0;
    }

    public static int errorWithThrowable(String tag, Throwable tr)
    {
        // The tag fills the {} placeholder, and tr, being last, is logged as the exception.
        logger.error("[{}]", tag, tr);
        return 0;
    }

    public static int debug(String tag, String msg, Object... para)
    {
        logger.debug(formatMessage(tag, msg, para));
        return 0;
    }

    public static int warn(String tag, String msg, Object... para)
    {
        logger.warn(formatMessage(tag, msg, para), MessageFormatter.getThrowableCandidate(para));
        return 0;
    }
}
