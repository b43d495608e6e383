/*
 * Provides the SDK-wide SharedPreferences store as a single lazily created instance. isReady
 * performs the setup under double-checked locking and reports whether it has succeeded.
 */
package app.store.prefs;

import android.content.Context;

import evvanix.core.SdkContext;
import app.log2.LogDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Backs the single file "EvvaNixSettings". It uses the same lazy, retried setup as
 * MultiProcessPreferences but needs no process tag.
 */
public class SdkPreferences extends AbstractPreferences {
    /**
     * Separate from MultiProcessPreferences.LOCK, so setting up one store never waits on the
     * other.
     */
    public static final Object LOCK = new Object();
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public boolean isReady() {
        if (!initialized.get()) {
            synchronized (LOCK) {
                if (!initialized.get()) {
                    Context ctx = SdkContext.getContext();
                    try {
                        // Unlike the per-process store, every process opens this same file.
                        prefs = ctx.getSharedPreferences("EvvaNixSettings", Context.MODE_MULTI_PROCESS);
                        editor = prefs.edit();
                        initialized.set(true);
                        LogDispatcher.debug("EVVANIX_SdkPreference", "lazyInit");
                    } catch (Exception ex) {
                        // initialized stays false, so reads return defaults and writes are dropped
                        // until a later call succeeds.
                        LogDispatcher.errorWithThrowable("EVVANIX_SdkPreference", "lazyInit, failed: ", ex);
                    }
                }
            }
        }
        return initialized.get();
    }


    ///////////////////////////////////////////////////////////////////////////
    public static class SdkPreferencesHolder {
        public static SdkPreferences instance = new SdkPreferences();

        public static SdkPreferences getInstance() {
            return instance;
        }
    }

    public static SdkPreferences getInstance() {
        return SdkPreferencesHolder.getInstance();
    }
}
