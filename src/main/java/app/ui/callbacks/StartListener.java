/*
 * Callback with a single notification that something is ready.
 */
package app.ui.callbacks;

public interface StartListener {
    void onReady();
}
