/*
 * Callback for start, progress percentage, delay, pause, seek and reset events.
 */
package app.ui.callbacks;

public interface ProgressListener {

    void onStart() ;

    void onProgress(float percent) ;

    void onDelay( long millis);

    void onPause();

    void onSeek( long millis);
    void onReset();
}
