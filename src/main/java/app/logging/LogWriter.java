/*
 * Base class for log outputs. log drops an event when the writer is disabled or the level mask
 * check fails, otherwise passes it to the subclass's writeLog and swallows out-of-memory errors.
 * The flag and the mask are volatile, so changes made on one thread are seen by logging threads.
 */
package app.logging;

import app.util.BitUtil;

// 描述：
// 日志Writer
public
abstract class LogWriter {

    // 描述：
    // 当前记录器支持的事件等级
    public volatile int levelMask;

    public volatile boolean enabled;

    public LogFormatter formatter;

    public LogWriter(int levelMask, boolean enabled, LogFormatter formatter) {
        setLevelMask(levelMask);
        setEnabled(enabled);
        setFormatter(formatter);
    }

    public LogWriter() {
        // 63 is 1+2+4+8+16+32, the sum of every level bit that LogFormatter and LogcatAppender
        // use.
        this(63, true, LogFormatter.create());
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public void setLevelMask(int levelMask) {
        this.levelMask = levelMask;
    }

    // 检查事件等级
    public void log(int level, Thread thread, long timestamp, String tag, String message, Throwable tr) {
        // A disabled writer drops the event before the mask is checked.
        if (!isEnabled() || !BitUtil.hasFlag(levelMask, level)) {
            return;
        }

        try {
            writeLog(level, thread, timestamp, tag, message, tr);
        } catch (OutOfMemoryError ignored) {
        }
    }

    //描述：子类实现输出日志的具体方法
    public abstract void writeLog(int level, Thread thread, long timestamp, String tag, String message, Throwable tr);
}
