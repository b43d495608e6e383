package app.log;

import java.io.File;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import org.slf4j.LoggerFactory;

/**
 * Sets up logback, the slf4j backend: every logger writes into one file a day under the log folder
 * (seven days kept), to logcat when asked, and to the LevelLogger once one is set.
 */
public class LogConfig {

    public static volatile LevelLogger levelLogger;

    public static void init(String logDir, boolean logcat) {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.reset();
        ch.qos.logback.classic.Logger root = context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        root.setLevel(Level.DEBUG);

        RollingFileAppender<ILoggingEvent> file = new RollingFileAppender<>();
        file.setContext(context);
        TimeBasedRollingPolicy<ILoggingEvent> policy = new TimeBasedRollingPolicy<>();
        policy.setContext(context);
        policy.setParent(file);
        policy.setFileNamePattern(logDir + File.separator + "app_%d{yyyyMMdd}.log");
        policy.setMaxHistory(7);
        policy.start();
        file.setRollingPolicy(policy);
        file.setEncoder(encoder(context, "%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger - %msg%n"));
        file.start();
        root.addAppender(file);

        if (logcat) {
            LogcatAppender logcatAppender = new LogcatAppender();
            logcatAppender.setContext(context);
            logcatAppender.setEncoder(encoder(context, "[%thread] %msg%n"));
            logcatAppender.start();
            root.addAppender(logcatAppender);
        }

        LevelAppender forward = new LevelAppender();
        forward.setContext(context);
        forward.start();
        root.addAppender(forward);
    }

    public static void setLevelLogger(LevelLogger logger) {
        levelLogger = logger;
    }

    public static PatternLayoutEncoder encoder(LoggerContext context, String pattern) {
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern(pattern);
        encoder.start();
        return encoder;
    }

    /**
     * Hands each line to the LevelLogger, tagged with the logger's name.
     */
    public static class LevelAppender extends AppenderBase<ILoggingEvent> {
        @Override
        public void append(ILoggingEvent event) {
            LevelLogger logger = levelLogger;
            if (logger == null) {
                return;
            }
            String tag = event.getLoggerName();
            String msg = event.getFormattedMessage();
            switch (event.getLevel().toInt()) {
                case Level.ERROR_INT:
                    logger.e(tag, msg);
                    break;
                case Level.WARN_INT:
                    logger.w(tag, msg);
                    break;
                case Level.INFO_INT:
                    logger.i(tag, msg);
                    break;
                case Level.DEBUG_INT:
                    logger.d(tag, msg);
                    break;
                default:
                    logger.v(tag, msg);
                    break;
            }
        }
    }
}
