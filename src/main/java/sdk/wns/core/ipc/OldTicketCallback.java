package sdk.wns.core.ipc;

import app.wns.args.RemoteCallback;

/**
 * Adds nothing to RemoteCallback; the subtype alone marks callbacks of the old-ticket login.
 */
public abstract class OldTicketCallback extends RemoteCallback {
}
