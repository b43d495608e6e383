/*
 * Sends log lines to the native xlog library for one writer key. write splits the content into
 * lines and hands each to the Xlog sink on the caller's thread. flush posts message 2001 to a
 * WriterHandler, whose handleMessage calls flushBuffered to force the sink's buffer out on the
 * looper thread. Any Throwable from the sink makes the manager switch to Java writers.
 */
package app.log.writer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;
import com.tencent.mtt.log.internal.write.Xlog;

import java.util.concurrent.atomic.AtomicInteger;

public class NativeLogWriter implements LogWriter {
    public final NativeLogWriter.XlogSink xlogSink;
    public final NativeLogWriter.WriterHandler handler;

    public interface XlogSink {
        void writeXlog(int level, String tag, int seqNo, int pid, long tid, long mainTid, String content);

        void flush(boolean force);

        boolean isReady();
    }

    /**
     * Runs on the looper given to create; message 2001 flushes the owner that the constructor
     * sets.
     */
    public static class WriterHandler extends Handler {
        public NativeLogWriter owner;

        public WriterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    if (owner != null) {
                        flushNow(owner);
                    }
                default:
                    break;
            }

        }

        public void setOwner(NativeLogWriter owner) {
            this.owner = owner;
        }
    }

    public NativeLogWriter(LogWriterKey key, WriterHandler handler) {
        // The sink is built from a prefix derived from the writer key, then the handler is bound
        // back to this writer.
        String prefix = LogFileManager.newLogFileNamePrefix(key.key, "1.4").toString();
        this.xlogSink = new Xlog(prefix);
        this.handler = handler;
        handler.setOwner(this);
    }

    public static NativeLogWriter create(Looper looper, LogWriterKey key) {
        // A null looper or key, or xlog not yet loaded, yields null, which the manager does not
        // cache.
        if (looper != null && key != null) {
            if (!XlogLoader.INSTANCE.isLoaded()) {
                LogDispatcher.error("EVVANIX_NativeWriter", "build, xlog so init not success");
                return null;
            } else {
                return new NativeLogWriter(key, new WriterHandler(looper));
            }
        } else {
            return null;
        }
    }

    @Override
    public void write(int level, String tag, String content) {
        // Lines are dropped while xlog is not loaded.
        if (XlogLoader.INSTANCE.isLoaded()) {
            writeLine(level, tag, content);
        }
    }

    @Override
    public void flush() {
        // Only posts the message; the forced flush runs later on the handler's looper.
        Message msg = this.handler.obtainMessage(2001);
        this.handler.sendMessage(msg);
    }

    @Override
    public void close() {
    }

    public static void flushNow(NativeLogWriter writer) {
        writer.flushBuffered();
    }

    /**
     * Static, so sequence numbers rise across all native writers in the process.
     */
    public final static AtomicInteger lineCounter = new AtomicInteger(0);

    public final void writeLine(int logLevel, String tag, String content) {
        try {
            if (this.xlogSink.isReady()) {
                // The limit of 1000 caps the segment count; any further newlines stay inside the
                // last segment.
                String[] segments = content.split("\n", 1000);
                String[] segmentArray = segments;
                int segmentCount = segments.length;

                for (int index = 0; index < segmentCount; ++index) {
                    String seg = segmentArray[index];
                    // Empty segments are skipped, and others are cut to 2048 chars and then
                    // trimmed; for example, "a\n\nb" gives two sink calls with consecutive
                    // sequence numbers.
                    if (!TextUtils.isEmpty(seg)) {
                        if (seg.length() > 2048) {
                            seg = seg.substring(0, 2048);
                        }

                        int seqNo = lineCounter.incrementAndGet();
                        this.xlogSink.writeXlog(
                                logLevel,
                                tag,
                                seqNo,
                                Process.myPid(),
                                Thread.currentThread().getId(),
                                Looper.getMainLooper().getThread().getId(),
                                seg.trim());
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure switches every future writer to Java and evicts cached native writers.
            LogWriterManager.selectWriterType(0);
            LogDispatcher.errorWithThrowable("EVVANIX_NativeWriter", "log", e);
        }

    }

    public final void flushBuffered() {
        LogDispatcher.debug("EVVANIX_NativeWriter", "flushInternal +++");
        if (XlogLoader.INSTANCE.isLoaded()) {
            try {
                if (this.xlogSink.isReady()) {
                    this.xlogSink.flush(true);
                }
            } catch (Throwable e) {
                LogWriterManager.selectWriterType(0);
                LogDispatcher.errorWithThrowable("EVVANIX_NativeWriter", "flushInternal", e);
            }
        }

        LogDispatcher.debug("EVVANIX_NativeWriter", "flushInternal ---");
    }
}
