package lib.logging.sdk.base.config;

/**
 * The log SDK's settings as a host gives them; DEFAULT when it gives none (then the Java writer is
 * used, as the native one is tried only once configured).
 */
public class SdkConfig {
    public static final SdkConfig DEFAULT = new SdkConfig(false, false, 100L * 1024 * 1024, false, false);

    public final boolean configured;
    public final boolean forceRecorderLevel;
    /** Bytes the log folder may hold before files younger than five days are dropped too. */
    public final long logDirCapacity;
    /** Uploads copy the log files instead of moving them. */
    public final boolean copyMode;
    public final boolean subProcessAllowed;

    public SdkConfig(boolean configured, boolean forceRecorderLevel, long logDirCapacity, boolean copyMode, boolean subProcessAllowed) {
        this.configured = configured;
        this.forceRecorderLevel = forceRecorderLevel;
        this.logDirCapacity = logDirCapacity;
        this.copyMode = copyMode;
        this.subProcessAllowed = subProcessAllowed;
    }

    public boolean isConfigured() {
        return configured;
    }

    public boolean isForceRecorderLevel() {
        return forceRecorderLevel;
    }

    public long getLogDirCapacity() {
        return logDirCapacity;
    }

    public boolean isCopyMode() {
        return copyMode;
    }

    public boolean isSubProcessAllowed() {
        return subProcessAllowed;
    }
}
