/*
 * Base for callbacks: onRequest takes the args and a reply Bundle and returns a boolean, while
 * onError gets an int code.
 */
package app.wns.args;

import android.os.Bundle;

public abstract class RemoteCallback {
    public abstract boolean onRequest(BundleArgs args, Bundle bundle);

    public abstract void onError(BundleArgs args, int error);
}
