/*
 * Initializes Xlog at most once per process: it loads the native libraries, then calls Xlog.f with
 * the log home directory and a cache directory under the app's files dir, and switches writers to
 * native. loaded gates NativeLogWriter creation and writes. flushed limits the replay of cached
 * .mmap3 files to one run. triggerFlushCachedLogs, called after a fresh load, opens a writer and
 * writes a marker line for cached files that belong to this process and device.
 */
package app.log.writer;

import android.text.TextUtils;

import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;
import com.tencent.mtt.log.internal.write.Xlog;
import evvanix.core.SdkContext;

import java.io.File;

public enum XlogLoader {
    INSTANCE;

    /**
     * Lock for the slow path of loadXlog's double-checked load.
     */
    public final Object loadLock = new int[0];
    public volatile boolean loaded = false; // 是否加载libmarsxlog.so并初始化Xlog成功
    public volatile boolean flushed = false;  // 是否遍历过一遍缓存的xlog文件夹并放入writer里面对象重新写入一次

    /**
     * 加载xlog库，调用Xlog.f初始化Xlog
     *
     * @param xlogSoDir libc++_shared.so和libmarsxlog.so文件可以在一个地方，传空则使用系统的路径
     * @return 0成功，1加载so失败，2初始化Xlog失败，3已初始化，101日志目录不存在，102缓存目录为空
     */
    public int loadXlog(File xlogSoDir) {
        // The unlocked volatile read skips the lock once loaded; the check is repeated under
        // loadLock so that only one thread loads.
        if (this.loaded) {
            LogDispatcher.debug("EVVANIX_XlogSoLoader", "loadSo, double check 1: already initialized");
            return 3;
        }
        synchronized (this.loadLock) {
            if (this.loaded) {
                LogDispatcher.debug("EVVANIX_XlogSoLoader", "loadSo, double check 2: already initialized");
                return 3;
            }
            try {
                this.loadSo(xlogSoDir, "libc++_shared.so", "libmarsxlog.so");
            } catch (Throwable e) {
                this.loaded = false;
                LogDispatcher.errorWithThrowable("EVVANIX_XlogSoLoader", "loadSo, failed!", e);
                return 1;
            }
            try {
                File logDirFile = LogFileManager.getLogHomeDir();
                // loaded is set only in initXlog, so results 101 and 102 leave it false and a
                // later call repeats the whole sequence.
                if (logDirFile != null && logDirFile.exists()) {
                    String cacheLogDir = getXlogDir();
                    return TextUtils.isEmpty(cacheLogDir) ? 102 : this.initXlog(logDirFile, cacheLogDir);
                } else {
                    return 101;
                }
            } catch (Throwable e) {
                this.loaded = false;
                LogDispatcher.errorWithThrowable("EVVANIX_XlogSoLoader", "loadSo, failed!", e);
                return 2;
            }
        }
    }

    /**
     * @param xlogSoDir      如果传空，则使用System.loadLibrary("marsxlog")方法加载libmarsxlog.so库
     * @param xlogCppSoBase  一般都是libc++_shared.so
     * @param xlogMarsSoBase 一般都是libmarsxlog.so
     */
    private void loadSo(File xlogSoDir, String xlogCppSoBase, String xlogMarsSoBase) {
        // The C++ runtime library is loaded before the xlog library, both by absolute path and by
        // name.
        if (xlogSoDir != null && xlogSoDir.exists()) {
            LogDispatcher.debug("EVVANIX_XlogSoLoader", "loadSo, xlogSoDirFile is valid use System.load");
            File xlogCppSoFile = new File(xlogSoDir.getAbsolutePath() + File.separator + xlogCppSoBase);
            System.load(xlogCppSoFile.getAbsolutePath());
            File xlogMarsSoFile = new File(xlogSoDir.getAbsolutePath() + File.separator + xlogMarsSoBase);
            System.load(xlogMarsSoFile.getAbsolutePath());
        } else {
            LogDispatcher.debug("EVVANIX_XlogSoLoader", "loadSo, xlogSoDirFile is invalid, use System.loadLibrary");
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        }
    }

    /**
     * Any exception from Xlog.f reaches loadXlog's catch, which returns 2 with loaded still false.
     * On success it marks loaded, selects native writers and writes one marker line with flag 5
     * (level plus business), which gives the writer key info_#ALLTOGETHER.
     */
    private int initXlog(File logDirFile, String cacheLogDir) {
        String logDir = logDirFile.getAbsolutePath();
        Xlog.f(cacheLogDir, logDir, "6d58a089a202c3126ed166fb01acab2beaedb2abca952d9b52074d4ad48ffe3fc3c51d629e32ec8f6974dc34ad2b174eeee525604a975711f61a9c26525bd0c0", 432000L, false);
        this.loaded = true;
        LogWriterManager.selectWriterType(1);
        LogWriterManager.INSTANCE.testLog(5, "#ALLTOGETHER", 3, "EVVANIX_TIPS", ">>> TEST_XLOG_WRITER >>>");
        LogDispatcher.debug("EVVANIX_XlogSoLoader", "loadSo, success!");
        return 0;
    }

    public static String getXlogDir() {
        // Returns null when getFilesDir returns null; the directory is not created here.
        File baseDir = SdkContext.getContext().getFilesDir();
        return baseDir == null ? null : baseDir.getAbsolutePath() + File.separator + "pangolin" + File.separator + "xlog";
    }

    public boolean isLoaded() {
        return loaded;
    }

    // xlog初始化成功后由LogWriterManager.initXlogIfNeeded调用
    public void triggerFlushCachedLogs() {
        // flushed is set only after a replay that throws nothing, so a failed replay can be
        // retried by a later call.
        if (!this.loaded) {
            LogDispatcher.warn("EVVANIX_XlogSoLoader", "triggerFlushCachedLogs, init not success!");
        } else if (!flushed) {
            try {
                flushCachedLogs();
                flushed = true;
            } catch (Throwable e) {
                LogDispatcher.errorWithThrowable("EVVANIX_XlogSoLoader", "triggerFlushCachedLogs", e);
            }
        } else {
            LogDispatcher.warn("EVVANIX_XlogSoLoader", "triggerFlushCachedLogs, already flushed");
        }
    }

    public static boolean isValidLevel(int logLevel) {
        // Accepts 1 to 7, the range that levelFromName yields for known names.
        return 1 <= logLevel && logLevel <= 7;
    }

    public static void flushCachedLogs() {
        // A missing cache dir or a null listing only logs; accepted files are handled in listing
        // order.
        LogDispatcher.info("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal +++");
        String cacheLogDir = getXlogDir();
        if (TextUtils.isEmpty(cacheLogDir)) {
            LogDispatcher.error("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal ---, cacheLogDir is empty, nothing to do");
        } else {
            File dirFile = new File(cacheLogDir);
            if (!dirFile.exists()) {
                LogDispatcher.error("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal ---, cacheLogDir not exist: " + cacheLogDir);
            } else {
                File[] files = dirFile.listFiles(new MmapFileFilter(dirFile));
                if (files != null) {
                    int flushed = 0;
                    File[] fileArray = files;
                    int fileCount = files.length;

                    for (int index = 0; index < fileCount; ++index) {
                        File file = fileArray[index];
                        String name = file.getName().replace(".mmap3", "");
                        String tag = LogFileManager.getLogTag(name);
                        String logLevel = LogFileManager.getLogType(name);
                        String prefix = LogFileManager.getLogPrefix(name);
                        String pidTag = LogFileManager.getProcessTag();
                        String account = LogFileManager.getLogDeviceModel(name);
                        String devModel = LogFileManager.getDeviceModel();
                        int newLevel = LogWriterManager.levelFromName(logLevel);
                        // The suffix-stripped name is parsed by LogFileManager. A file is used
                        // only if its level name maps to 1..7, its prefix equals this process's
                        // tag, its device-model field equals the current device model, and its tag
                        // is non-empty with no underscore.
                        if (isValidLevel(newLevel) && !TextUtils.isEmpty(prefix) && TextUtils.equals(pidTag, prefix) && !TextUtils.isEmpty(account) && TextUtils.equals(devModel, account) && !TextUtils.isEmpty(tag) && !tag.contains("_")) {
                            // Flag 5 with the file's tag as the business name yields the key
                            // level_tag, e.g. info_pay, so a writer for that key is created or
                            // reused.
                            LogWriterManager.INSTANCE.testLog(5, tag, newLevel, "EVVANIX_TIPS", ">>> TRIGGER_FLUSH_XLOG >>>");
                            // The post-increment compares the previous count, so the loop stops
                            // right after the 102nd accepted file, whose marker line has already
                            // been written.
                            if (flushed++ > 100) {
                                LogDispatcher.error("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal, too many cache file: " + files.length);
                                break;
                            }
                        }
                    }

                    LogDispatcher.info("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal ---");
                } else {
                    LogDispatcher.warn("EVVANIX_XlogSoLoader", "triggerFlushCachedLogsInternal ---, no cached log file found in " + cacheLogDir);
                }
            }
        }
    }
}
