/*
 * Callback notified when something is shown and when it is hidden.
 */
package app.ui.callbacks;

public interface PlaybackListener {

    public void onShow();

    public void onHide();
}
