/*
 * Adapts RemoteCallback to transfers. Each reply or error is wrapped in a TransferResult and
 * passed to dispatchResponse, with the args cast to TransferArgs.
 */
package app.wns.args;

import android.os.Bundle;

public abstract class TransferCallback extends RemoteCallback {
    public abstract void dispatchResponse(BundleArgs.TransferArgs transferArgs, BundleArgs.TransferResult transferResult);

    public final boolean onRequest(BundleArgs args, Bundle bundle) {
        BundleArgs.TransferResult result = null;
        try {
            result = new BundleArgs.TransferResult(bundle);
        } catch (OutOfMemoryError e) {
        }
        // If building the result ran out of memory, a non-TLV result with wns code 528 is
        // delivered instead.
        if (result == null) {
            result = new BundleArgs.TransferResult();
            result.setTlv(false);
            result.setWnsCode(528);
        }
        dispatchResponse((BundleArgs.TransferArgs) args, result);
        // Only a TLV result with more parts pending returns false; every other result returns
        // true.
        if (result.isTlv())
            return !result.isHasNext();
        return true;
    }

    public final void onError(BundleArgs args, int error) {
        BundleArgs.TransferResult result = new BundleArgs.TransferResult();
        result.setWnsCode(error);
        dispatchResponse((BundleArgs.TransferArgs) args, result);
    }
}
