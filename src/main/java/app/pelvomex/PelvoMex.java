package app.pelvomex;

import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;

/**
 * The SDK's inspection entry (push command type 13). What an inspection gathers is not known from
 * its caller; the request and its deadline are logged.
 */
public enum PelvoMex {
    INSTANCE;

    public void startInspect(PushCommand command) {
        LogDispatcher.info("EVVANIX_PelvoMex", "startInspect, commandId: " + command.commandId + ", until: " + command.itDeadline);
    }
}
