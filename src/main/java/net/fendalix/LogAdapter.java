/*
 * Forwards report-module logging to Logger2 at the matching level, and every method returns 0
 * whatever Logger2 does.
 */
package net.fendalix;

import app.logging.Logger2;

/**
 * 日志适配器类
 *
 */
public class LogAdapter implements ReportLogger {

    @Override
    public int d(String tag, String msg) {
        Logger2.debug(tag, msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        Logger2.info(tag, msg);
        return 0;
    }

    @Override
    public int v(String tag, String msg) {
        Logger2.verbose(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        Logger2.warn(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable e) {
        // Passes an empty message with the throwable, so msg itself is not logged.
        Logger2.warn(tag, "", e);
        return 0;
    }
}
