/*
 * Lazily opens a per-process SharedPreferences file on first use and serves it to the inherited
 * read/write methods through one holder-held instance. Setup is retried on each isReady call until
 * it succeeds, guarded by double-checked locking on the static LOCK.
 */
package app.store.prefs;

import android.content.Context;
import android.text.TextUtils;

import evvanix.core.SdkContext;
import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

// 进程间共享的偏好设置
public class MultiProcessPreferences extends AbstractPreferences {
    public static final Object LOCK = new Object();
    /**
     * Set only after prefs and editor are assigned, so a caller that sees true on the fast path
     * also sees both fields.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean isReady() {
        if (!initialized.get()) {
            synchronized (LOCK) {
                if (!initialized.get()) {
                    Context ctx = SdkContext.getContext();
                    String processTag = LogFileManager.getProcessTag();
                    if (TextUtils.isEmpty(processTag)) {
                        LogDispatcher.error("EVVANIX_MultiProcessSdkPreference", "lazyInit, process name is empty!");
                        // Returns without setting initialized, so the next call retries once a
                        // process tag is available.
                        return false;
                    }
                    try {
                        // Uses one file per process, named "EvvaNixSettings_" plus the tag.
                        // MODE_MULTI_PROCESS rechecks the file on disk for changes made by other
                        // processes.
                        prefs = ctx.getSharedPreferences("EvvaNixSettings_" + processTag, Context.MODE_MULTI_PROCESS);
                        editor = prefs.edit();
                        initialized.set(true);
                        LogDispatcher.debug("EVVANIX_MultiProcessSdkPreference", "lazyInit");
                    } catch (Exception ex) {
                        // A failure, such as a null context making getSharedPreferences throw,
                        // leaves initialized false, and the next call tries again.
                        LogDispatcher.errorWithThrowable("EVVANIX_MultiProcessSdkPreference", "lazyInit, failed: ", ex);
                    }
                }
            }
        }
        return initialized.get();
    }

    ///////////////////////////////////////////////////////////////////////////

    public static class MultiProcessPreferencesHolder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        public static MultiProcessPreferences instance = new MultiProcessPreferences();

        public static MultiProcessPreferences getInstance() {
            return instance;
        }
    }

    public static MultiProcessPreferences getInstance() {
        return MultiProcessPreferencesHolder.getInstance();
    }
}
