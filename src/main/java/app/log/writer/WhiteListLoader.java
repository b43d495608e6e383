/*
 * Submitted to TaskExecutor by LogWriterManager.loadRemoteWhiteList. It fetches the business
 * whitelist from the host's remote config provider, persists it through SdkPrefs and applies it to
 * the manager, which rebuilds its tag-to-business map.
 */
package app.log.writer;

import app.log2.LogDispatcher;
import app.store.prefs.SdkPrefs;
import evvanix.config.IRemoteConfigProvider;
import evvanix.core.SdkHostState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhiteListLoader implements Runnable {
    public final LogWriterManager manager;

    public WhiteListLoader(LogWriterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        IRemoteConfigProvider configProvider = SdkHostState.INSTANCE.getSettings();
        if (configProvider != null) {
            List whiteList = configProvider.getWhiteList();
            // An empty list is still saved and applied, which clears the whitelist; a null
            // provider or null list leaves the current whitelist unchanged.
            if (whiteList != null) {
                Set logWhiteList = new HashSet(whiteList);
                LogDispatcher.debug("EVVANIX_LogWriterManager", "loadRemoteBusinessWhiteList, IRemoteConfigProvider: whiteList: " + logWhiteList);
                SdkPrefs.saveLogTagWhiteList(logWhiteList);
                manager.setWhiteList(logWhiteList);
            } else {
                LogDispatcher.debug("EVVANIX_LogWriterManager", "loadRemoteBusinessWhiteList, IRemoteConfigProvider, whiteList is null");
            }
        } else {
            LogDispatcher.debug("EVVANIX_LogWriterManager", "loadRemoteBusinessWhiteList, configProvider is null");
        }

    }
}
