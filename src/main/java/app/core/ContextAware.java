/*
 * Implemented by components that ComponentLocator initializes with the application context.
 */
package app.core;

import android.content.Context;

public interface ContextAware {
    void init(Context context);
}
