/*
 * Contract for a receiver of forwarded activity results that also accepts callbacks to register.
 */
package app.activity.callback;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(ActivityCallback callback);
}
