/*
 * Callback notified on open events and on close events.
 */
package app.ui.callbacks;

public interface StopListener {
    void onOpen();

    void onClose();
}
