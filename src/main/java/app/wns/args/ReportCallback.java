package app.wns.args;

/**
 * Subclasses implement only onRequest, because onError is final in this class.
 */
public abstract class ReportCallback extends RemoteCallback {
    public final void onError(BundleArgs args, int error) {
        throw null;
    }
}
