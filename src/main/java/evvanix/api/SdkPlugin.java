package evvanix.api;

import android.content.Context;

import java.util.List;

/**
 * A plugin the push commands of type 9 start, stop or configure.
 */
public interface SdkPlugin {
    boolean isInUse();

    void setEnabled(boolean enabled);

    void start(Context context);

    void stop();

    void applyArgs(List args);
}
