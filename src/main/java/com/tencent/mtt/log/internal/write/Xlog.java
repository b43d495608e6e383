/*
 * Wraps a native logger instance behind the NativeLogWriter.XlogSink interface. Process-wide
 * native setup goes through init or initSafely. Each Xlog then creates its own native instance
 * lazily, the first time isReady runs; this step is guarded by lock and tracked in state.
 * writeXlog and flush pass the stored instance pointer to native calls and skip the work while
 * that pointer is not positive, so callers should check isReady before writing. Native calls that
 * fail with UnsatisfiedLinkError are retried once.
 */
package com.tencent.mtt.log.internal.write;

import android.text.TextUtils;

import app.log2.LogDispatcher;
import app.log.writer.NativeLogWriter;

public class Xlog implements NativeLogWriter.XlogSink {

    /**
     * Passed to newXlogInstance to create this writer's native instance.
     */
    public final String name;

    public final Object lock = new Object();

    /**
     * Native instance handle, -1 until initXlogAppender succeeds; writes and flushes return early
     * while it is 0 or less.
     */
    public long instancePtr = -1;

    // 0 未初始化， 1 已经初始化, -1 出错
    public volatile int state = 0;

    public Xlog(String name) {
        this.name = name;
    }

    public static native void init(String name, String cacheDir, String logDir, long expiredTime, boolean isDebug);

    public static native long newXlogInstance(String name);

    /**
     * Opens the process-wide appender: mmap cache folder, log folder, the public key the log is
     * encrypted to, and the expiry in seconds.
     */
    public static native void f(String cacheDir, String logDir, String pubKey, long expiredSeconds, boolean isDebug);

    /**
     * @param xlogPtr 要写日志的 instance
     * @param level   日志级别
     */
    public static native void logWrite2(long xlogPtr, int level, String tag, int seqNo, int pid
            , long tid
            , long mainTid, String message);


    @Override
    public boolean isReady() {
        // Reads the volatile state once, so the paths for 1 and -1 take no lock; only state 0
        // enters the lock.
        int currentState = state;
        if (currentState == -1) {
            return false;
        }

        if (currentState == 0) {
            synchronized (lock) {
                // Re-checked under the lock so that when two threads both saw 0, only one creates
                // the native instance and the other then sees 1 or -1.
                if (state == 0) {
                    // On failure initXlogAppender sets state to -1 and rethrows, so the error
                    // propagates out of isReady.
                    return initXlogAppender();

                } else if (state == 1) {
                    return true;

                } else {
                    return false;
                }
            }

        } else if (currentState == 1) {
            return true;

        } else {
            return false;
        }
    }

    @Override
    public void flush(boolean sync) {
        /** 如果初始化失败，就不要往下接着走了 */
        if (instancePtr <= 0) {
            LogDispatcher.error("EVVANIX_Xlog", "flush, xlogger ptr is invalid: " + instancePtr);
            return;
        }

        try {
            // A link error is logged and the same flush is tried once more; a second link error is
            // logged and dropped.
            appenderFlush(instancePtr, sync);

        } catch (UnsatisfiedLinkError e) {
            LogDispatcher.errorWithThrowable("EVVANIX_Xlog", "flush", e);
            try {
                appenderFlush(instancePtr, sync);

            } catch (UnsatisfiedLinkError e1) {
                LogDispatcher.errorWithThrowable("EVVANIX_Xlog", "flush, failed again, ignore. ", e);
            }
        }
    }

    @Override
    public void writeXlog(int originalLevel, String tag, int seqNo,
                          int pid, long tid, long mainTid, String logBody) {
        /** 如果初始化失败，就不要往下接着走了 */
        if (instancePtr <= 0) {
            LogDispatcher.error("EVVANIX_Xlog", "log, xlogger ptr is invalid: " + instancePtr);
            return;
        }

        /** 不允许输出空的 log */
        if (TextUtils.isEmpty(logBody)) {
            LogDispatcher.warn("EVVANIX_Xlog", "log, log body is empty!");
            return;
        }

        // 内部把 logger level 转换一下
        int level = convertLevel(originalLevel);
        try {
            // On a link error the write is retried once outside any catch, so a second link error
            // propagates to the caller.
            logWrite2(instancePtr, level, tag, seqNo, pid, tid, mainTid, logBody);
        } catch (UnsatisfiedLinkError e) {
            LogDispatcher.errorWithThrowable("EVVANIX_Xlog", "log", e);

            logWrite2(instancePtr, level, tag, seqNo, pid, tid, mainTid, logBody);
        }
    }

    /**
     * 需要对 log levels 进行转换
     */
    public static int convertLevel(int originalLogLevel) {
        // Default for levels not listed below, such as 3 or 7, which both map to 2; 1 becomes 0, 2
        // becomes 1, 4 becomes 3, 5 becomes 4.
        int transformedLogLevel = 2;
        switch (originalLogLevel) {
            case 1:
                transformedLogLevel = 0;
                break;

            case 2:
                transformedLogLevel = 1;
                break;

            case 4:
                transformedLogLevel = 3;
                break;

            case 5:
                transformedLogLevel = 4;
                break;
        }
        return transformedLogLevel;
    }

    public final boolean initXlogAppender() {
        try {
            // The pointer is stored before the volatile write of state, so a thread that reads 1
            // in isReady also sees this pointer.
            instancePtr = newXlogInstance(name);
            state = 1;
        } catch (UnsatisfiedLinkError e) {
            LogDispatcher.errorWithThrowable("EVVANIX_Xlog", "initXlogAppender", e);
            // 重试一次，仍失败则标记为出错
            try {
                instancePtr = newXlogInstance(name);
                state = 1;
            } catch (UnsatisfiedLinkError e1) {
                // Marking -1 makes every later isReady call return false without trying again.
                state = -1;
                throw e1;
            }
        } catch (Throwable e) {
            state = -1;
            throw e;
        }
        return true;
    }

    public native void appenderFlush(long xlogPtr, boolean sync);

    /**
     * Same as init, but retries once after a link error; a second link error propagates.
     */
    public static void initSafely(String name, String cacheDir, String logDir, long expiredTime, boolean isDebug) {
        try {
            init(name, cacheDir, logDir, expiredTime, isDebug);

        } catch (UnsatisfiedLinkError e) {
            LogDispatcher.errorWithThrowable("EVVANIX_Xlog", "tryInit, retry: ", e);
            init(name, cacheDir, logDir, expiredTime, isDebug);
        }
    }
}
