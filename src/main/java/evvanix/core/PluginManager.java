package evvanix.core;

import android.content.Context;

import evvanix.api.SdkPlugin;
import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;
import evvanix.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum PluginManager {
    INSTANCE;
    public final Map plugins = new ConcurrentHashMap();

    public SdkPlugin getPlugin(int pluginId) {
        return (SdkPlugin) plugins.get(pluginId);
    }

    public boolean isPluginInUse(int pluginId) {
        SdkPlugin plugin = (SdkPlugin) plugins.get(pluginId);
        boolean inuse = plugin != null && plugin.isInUse();
        LogDispatcher.debug("EVVANIX_SdkPluginManager", "isInUse, " + pluginId + ", " + inuse);
        return inuse;
    }

    public static void dispatchPluginActions(PushCommand pushCommand) {
        if (pushCommand != null && !CollectionUtils.isEmpty(pushCommand.pluginActions)) {
            Context context = SdkContext.getContext();
            if (context == null) {
                return;
            }

            Iterator it = pushCommand.pluginActions.iterator();
            while (it.hasNext()) {
                PushCommand.PluginAction pluginAction = (PushCommand.PluginAction) it.next();
                int id = pluginAction.pluginId;
                int action = pluginAction.action;
                List args = pluginAction.args;
                SdkPlugin plugin = INSTANCE.getPlugin(id);
                if (plugin != null) {
                    switch (action) {
                        case 1:
                            plugin.setEnabled(true);
                            plugin.start(context);
                            break;
                        case 2:
                            plugin.setEnabled(false);
                            plugin.stop();
                            break;
                        case 3:
                            plugin.applyArgs(args);
                            break;
                    }
                }
            }
        }
    }

}
