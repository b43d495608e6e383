/*
 * Supplies the logging sink the face-verification service writes to, and forwards each message to
 * an SLF4J logger named FaceVerifyLog.
 */
package app.faceverify;

import app.log.api.LogSink;
import app.logging.api.SourceProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Description:活体检测 log 提供者
 */
public class VerifyLoggerProvider implements SourceProvider {
    /**
     * One sink is created per provider and returned by every getSource call.
     */
    public final FaceVerifyLogger logger = new FaceVerifyLogger();

    @Override
    public LogSink getSource() {
        return logger;
    }


    public static class FaceVerifyLogger implements LogSink {

        public Logger logger = LoggerFactory.getLogger("FaceVerifyLog");

        @Override
        public void logInfo(String tag, String message, Object... args) {
            // tag and args are dropped, so only the raw message text is logged, with no
            // placeholder substitution.
            logger.info(message);
        }

        @Override
        public void logDebug(String tag, String message, Object... args) {
            logger.debug(message);
        }

        @Override
        public void logError(String tag, String message, Object... args) {
            logger.error(message);
        }


    }
}
