package evvanix.command;

import com.tencent.mtt.log.aisee.AiseeBroadcastReceiver;

import evvanix.core.SdkContext;

/**
 * Opens the SDK's command sources once post init is done: the feedback SDK's command broadcast.
 */
public class CommandDispatcher {

    public static final CommandDispatcher INSTANCE = new CommandDispatcher();

    public final AiseeBroadcastReceiver receiver = new AiseeBroadcastReceiver();

    public static CommandDispatcher getInstance() {
        return INSTANCE;
    }

    public void start() {
        receiver.register(SdkContext.getContext());
    }
}
