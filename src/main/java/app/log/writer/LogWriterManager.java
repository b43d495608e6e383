/*
 * Routes log calls to cached per-key writers. log checks that the SDK core is up, logging is
 * started and the tag passes the business whitelist, then getOrCreateWriter builds a key with
 * LogWriterKey and reuses or creates a native or Java writer. selectWriterType switches the writer
 * kind and evicts cached writers of the other kind. rebuildBusinessMap merges business tag sets
 * and the whitelist into the volatile tagBusinessMap. One low-priority handler thread runs the
 * callbacks that runAfterFlush posts.
 */
package app.log.writer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import app.log2.LogDispatcher;
import app.logs.task.TaskExecutor;
import app.store.prefs.SdkPrefs;
import evvanix.core.SdkLauncher;
import evvanix.util.CollectionUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public enum LogWriterManager implements Handler.Callback {
    INSTANCE;

    /**
     * Replaced whole by rebuildBusinessMap and never mutated in place, so readers skip locking;
     * getBusinessForTag reads it as tag to business name.
     */
    public volatile Map tagBusinessMap = new HashMap();
    /**
     * Business name to set of tags; every access synchronizes on this map.
     */
    public final Map businessTagSets = new HashMap();
    /**
     * Whitelisted business names, consulted only once SdkPrefs is initialized; guarded by its own
     * monitor.
     */
    public final Set whiteList = new HashSet();
    public static final ConcurrentHashMap levelNames = new ConcurrentHashMap<>();
    /**
     * Writer key to writer; entries are added only under writerLock and removed in
     * selectWriterType.
     */
    public static final ConcurrentMap writers = new ConcurrentHashMap();
    /**
     * 1 selects native xlog writers, and any other value selects Java writers.
     */
    public static final AtomicInteger writerType = new AtomicInteger(0);
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set by runAfterFlush and cleared once its callback has run on the log thread.
     */
    public static final AtomicBoolean busy = new AtomicBoolean(false);
    public static final AtomicBoolean xlogReady = new AtomicBoolean(false);

    public static volatile HandlerThread logThread = null;
    public static volatile Handler logHandler = null;

    static {
        levelNames.put(1, "verbose");
        levelNames.put(2, "debug");
        levelNames.put(3, "info");
        levelNames.put(4, "warn");
        levelNames.put(5, "error");
        levelNames.put(6, "useraction");
        levelNames.put(7, "recorder");
    }

    /**
     * Created lazily; synchronized so that concurrent first callers share one started thread.
     */
    public static synchronized HandlerThread getLogThread() {
        if (logThread == null) {
            logThread = new HandlerThread("LogWriter-Handler-Thread", Process.THREAD_PRIORITY_LOWEST);
            logThread.setPriority(Thread.MIN_PRIORITY);
            logThread.start();
        }
        return logThread;
    }

    /**
     * If the looper is unavailable, which getLooper signals with null for a dead thread, the
     * handler stays null and the next call retries.
     */
    public static synchronized Handler getLogHandler() {
        if (logHandler == null) {
            Looper looper = getLogThread().getLooper();
            if (looper != null) {
                logHandler = new Handler(looper, INSTANCE);
            }
        }
        return logHandler;
    }

    /**
     * Unknown numbers such as 0 or 8 fall back to verbose.
     */
    public static String levelName(int level) {
        String name = (String) levelNames.get(level);
        return name != null ? name : "verbose";
    }

    /**
     * Empty or unknown names return -1, which XlogLoader.isValidLevel rejects.
     */
    public static int levelFromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }

        switch (name) {
            case "recorder":
                return 7;
            case "useraction":
                return 6;
            case "error":
                return 5;
            case "warn":
                return 4;
            case "info":
                return 3;
            case "debug":
                return 2;
            case "verbose":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * True for names starting with # other than #ALLTOGETHER, e.g. #pay. The tag must be non-null,
     * which log guarantees by substituting #ALLTOGETHER for empty business names.
     */
    public static boolean isBusinessTag(String tag) {
        return !TextUtils.equals("#ALLTOGETHER", tag) && tag.startsWith("#");
    }

    /**
     * Merges with any tags already registered for the business, so repeated calls accumulate tags
     * and duplicates collapse; empty input is ignored. The map rebuild runs after the lock is
     * released.
     */
    public void addBusinessTags(String businessName, String[] tagArray) {
        if (!TextUtils.isEmpty(businessName) && tagArray != null && tagArray.length > 0) {
            synchronized (businessTagSets) {
                Set tags = new HashSet(Arrays.asList(tagArray));
                Set existTags = (Set) businessTagSets.get(businessName);
                if (existTags != null && existTags.size() > 0) {
                    tags.addAll(existTags);
                }
                businessTagSets.put(businessName, tags);
            }
            rebuildBusinessMap();
        }
    }

    /**
     * Copies the whitelist first so that its lock and the tag-set lock are never held together.
     * Before SdkPrefs is initialized every business is included; afterwards only whitelisted ones
     * are. Assigning the volatile field at the end publishes a complete map at once.
     */
    public final void rebuildBusinessMap() {
        Set bzWhiteListCopy = new HashSet();
        synchronized (whiteList) {
            bzWhiteListCopy.addAll(whiteList);
        }
        Map temp = new HashMap();
        synchronized (businessTagSets) {
            Set businesses = businessTagSets.keySet();
            if (businesses != null && businesses.size() > 0) {
                Iterator iter = businesses.iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    Set tagSet = (Set) businessTagSets.get(key);
                    if (!SdkPrefs.isInitialized() || bzWhiteListCopy.contains(key)) {
                        CollectionUtils.putSetByKey(temp, tagSet, key);
                    }
                }
            }
        }
        tagBusinessMap = temp;
    }

    /**
     * Null or empty input clears the whitelist, which after prefs init drops every business from
     * the rebuilt map.
     */
    public void setWhiteList(Set list) {
        if (list != null && list.size() > 0) {
            synchronized (whiteList) {
                whiteList.clear();
                whiteList.addAll(list);
            }
        } else {
            synchronized (whiteList) {
                whiteList.clear();
            }
        }
        rebuildBusinessMap();
    }

    public static int getWriterType() {
        return writerType.get();
    }

    public static LogWriter createWriter(int type, LogWriterKey key, Looper looper) {
        // 1=xlog, other=java
        return type == 1 ? NativeLogWriter.create(looper, key) : JavaLogWriter.create(looper, key);
    }

    public static Class writerClassOf(int type) {
        return type == 1 ? NativeLogWriter.class : JavaLogWriter.class;
    }

    public static File getCacheFile(String key, String suffix) {
        return FileLogHandler.createCustomLogFile(key, suffix);
    }

    public static boolean isXlogReady() {
        return xlogReady.get();
    }

    public final Looper obtainLooper() {
        Looper looper = null;
        try {
            looper = getLogThread().getLooper();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return looper;
    }

    /**
     * The looper is fetched before taking writerLock because getLooper may wait for the thread to
     * start. Under the lock each key maps to at most one writer, even with concurrent callers. A
     * null writer is not cached, so the next call retries creation.
     */
    public final LogWriter getOrCreateWriter(int flag, String businessName, int level, String tag) {
        Looper looper = obtainLooper();
        synchronized (writerLock) {
            String key = LogWriterKey.buildKey(flag, levelName(level), tag, businessName);
            LogWriter writer = (LogWriter) writers.get(key);
            if (writer == null) {
                LogWriterKey logKey = new LogWriterKey(key, flag, level, tag);
                writer = createWriter(writerType.get(), logKey, looper);
                if (writer != null) {
                    writers.put(logKey.key, writer);
                }
            }
            return writer;
        }
    }

    /**
     * The type is set before evicting so that writers created meanwhile use the new class; every
     * cached writer of the other class is dropped and recreated on demand by getOrCreateWriter.
     */
    public static void selectWriterType(int type) {
        LogDispatcher.debug("EVVANIX_LogWriterManager", "selectWriterType, " + type);
        writerType.set(type);
        Class clazz = writerClassOf(type);
        Iterator iterator = writers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            LogWriter writer = (LogWriter) next.getValue();
            if (writer == null || !clazz.isInstance(writer)) {
                iterator.remove();
            }
        }
    }

    public static String buildLogContent(int logLevel, String tag, String content) {
        long threadId = Thread.currentThread().getId();
        long ts = System.currentTimeMillis();
        return new LogRecord(content, ts, logLevel, tag, threadId).toPrintableText().toString();
    }

    public static synchronized void startLog() {
        LogDispatcher.info("EVVANIX_LogWriterManager", "startLog");
        started.set(true);
    }

    /**
     * Returns early when logging is not started, so writers are closed once per start; they stay
     * cached in writers.
     */
    public static synchronized void stopLog() {
        LogDispatcher.info("EVVANIX_LogWriterManager", "stopLog");
        if (!started.get()) {
            return;
        }
        started.set(false);
        CollectionUtils.forEachValue(writers, new WriterCloseCallback());
    }

    public void log(int flag, String businessName, int logLevel, String tag, String content) {
        if (!SdkLauncher.isCoreInited()) {
            LogDispatcher.error("EVVANIX_LogWriterManager", "sdk coreInit not finished yet, tag: " + tag + "\tmsg: " + content);
            return;
        }
        if (!started.get()) {
            LogDispatcher.error("EVVANIX_LogWriterManager", "log not started");
            return;
        }
        if (TextUtils.isEmpty(businessName)) {
            businessName = "#ALLTOGETHER";
        }
        // Below error (5), a line is dropped unless its business is a # business tag or its tag
        // passes isTagAllowed. For example, a debug line with business #ALLTOGETHER and an
        // unlisted tag is dropped, while error and higher levels always pass.
        if (logLevel < 5 && !isBusinessTag(businessName) && !isTagAllowed(tag)) {
            LogDispatcher.verbose("EVVANIX_LogWriterManager", "invalid tag");
            return;
        }
        // A forced recorder level changes only the writer key (flag 1 gives the key recorder); the
        // line is still written with its own logLevel.
        LogWriter writer = getOrCreateWriter(flag, businessName, SdkPrefs.getConfig().isForceRecorderLevel() ? 7 : logLevel, tag);
        if (writer != null) {
            writer.write(logLevel, tag, content);
        } else {
            LogDispatcher.error("EVVANIX_LogWriterManager", "log, writer is null");
        }
    }

    /**
     * Uses the same lookup as log but skips the core, started, whitelist and forced-level checks,
     * so XlogLoader can write marker lines before startLog.
     */
    public void testLog(int flag, String businessName, int logLevel, String tag, String content) {
        LogDispatcher.debug("EVVANIX_LogWriterManager", "logTest, tag: " + tag + ", business: " + businessName + ", logLevel: " + logLevel + ", msg: " + content);
        LogWriter writer = getOrCreateWriter(flag, businessName, logLevel, tag);
        if (writer != null) {
            writer.write(logLevel, tag, content);
        } else {
            LogDispatcher.error("EVVANIX_LogWriterManager", "logTest, writer is null");
        }
    }

    /**
     * Before SdkPrefs is initialized every tag passes; afterwards the tag must be non-empty and a
     * key of the current tagBusinessMap.
     */
    public boolean isTagAllowed(String tag) {
        if (!SdkPrefs.isInitialized()) {
            return true;
        }
        Set tags = getBusinessNames();
        return !TextUtils.isEmpty(tag) && tags != null && tags.contains(tag);
    }

    public String getBusinessForTag(String tag) {
        return TextUtils.isEmpty(tag) ? null : (String) tagBusinessMap.get(tag);
    }

    public void reloadWhiteList() {
        if (!SdkPrefs.isInitialized()) {
            LogDispatcher.info("EVVANIX_LogWriterManager", "reloadBusinessWhiteList, not using business white list, skip");
        } else {
            LogDispatcher.debug("EVVANIX_LogWriterManager", "reloadBusinessWhiteList");
            setWhiteList(SdkPrefs.getLogTagWhiteList());
        }
    }

    public void loadRemoteWhiteList() {
        TaskExecutor.INSTANCE.execute(new WhiteListLoader(this));
    }

    /**
     * Key-set view of the map that is current at call time; a later rebuild installs a new map,
     * which this view does not follow.
     */
    public Set getBusinessNames() {
        return tagBusinessMap.keySet();
    }

    public static boolean isBusy() {
        return busy.get();
    }

    public static void setBusy(boolean isBusy) {
        busy.set(isBusy);
    }

    /**
     * Native writers are built on the log thread's looper, so their flush messages queue ahead of
     * message 1001 and the runnable runs after those flushes. busy stays true until handleMessage
     * has run the runnable.
     */
    public static synchronized void runAfterFlush(Runnable runnable) {
        setBusy(true);
        CollectionUtils.forEachValue(writers, new WriterFlushCallback());
        Handler handler = getLogHandler();
        if (handler != null) {
            Message message = handler.obtainMessage(1001, runnable);
            handler.sendMessage(message);
        }
    }

    /**
     * Load result 0 selects native writers and replays cached files. Result 3 (already loaded)
     * selects native only if another type is active. Every other code falls back to Java writers.
     */
    public static void initXlogIfNeeded() {
        if (!SdkPrefs.getConfig().isConfigured()) {
            LogDispatcher.debug("EVVANIX_LogWriterManager", "initXlogIfNeeded, not configured, return");
        } else {
            int ret = XlogLoader.INSTANCE.loadXlog(null);
            LogDispatcher.info("EVVANIX_LogWriterManager", "initXlog, ret: " + ret);
            if (ret != 0) {
                if (ret != 3) {
                    LogDispatcher.error("EVVANIX_LogWriterManager", "initXlog, xlog init failed, use java writer instead");
                    selectWriterType(0);
                } else if (1 != getWriterType()) selectWriterType(1);
            } else {
                selectWriterType(1);
                XlogLoader.INSTANCE.triggerFlushCachedLogs();
            }
        }
    }


    public final Object writerLock = new Object();

    /**
     * Only message 1001 is handled. busy is cleared in finally, so a throwing runnable or a
     * non-Runnable obj still ends the busy state. Returning false lets the Handler's own
     * handleMessage run too.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LogDispatcher.debug("EVVANIX_LogWriterManager", "handleMessage, what: " + msg.what);
        if (msg.what == 1001) {
            try {
                if (msg.obj instanceof Runnable) {
                    ((Runnable) msg.obj).run();
                }
            } catch (Throwable e) {
                LogDispatcher.errorWithThrowable("EVVANIX_LogWriterManager", "handleMessage", e);
            } finally {
                setBusy(false);
            }
        }
        return false;
    }
}
