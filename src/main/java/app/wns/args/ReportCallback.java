package app.wns.args;

/**
 * Subclasses implement onRequest and onReportFinished; an error or timeout ends the report through
 * onReportFinished with its code.
 */
public abstract class ReportCallback extends RemoteCallback {
    public abstract void onReportFinished(BundleArgs args, int code);

    public final void onError(BundleArgs args, int error) {
        onReportFinished(args, error);
    }
}
