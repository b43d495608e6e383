/*
 * Restores the upload commands saved in preferences. It first tidies the log directories. In the
 * main process, or in a sub process that the config allows, it parses each saved entry. Expired
 * commands get their logs moved to their upload directory, and live ones are re-added to the
 * shared command list under its lock. Finally it saves the list and starts an upload pass.
 */
package evvanix.upload;

import app.pelvomex.LogFileManager;
import app.store.prefs.SdkPrefs;
import app.log2.LogDispatcher;
import evvanix.util.CollectionUtils;
import java.io.File;
import java.util.List;

public class RestoreUploadsTask implements Runnable {
    public final UploadManager manager;
    public final boolean isMainProcess;

    public RestoreUploadsTask(UploadManager manager, boolean isMainProcess) {
        this.manager = manager;
        this.isMainProcess = isMainProcess;
    }

    @Override
    public void run() {
        LogDispatcher.info("EVVANIX_UploadManager", "restoreUnfinishedUploads +++");
        LogFileManager.deleteLegacyLogDir();
        LogFileManager.handleLegacyLogDir();
        LogFileManager.removeLogsExpired();

        // The main process always runs the restore; a sub process runs it only when the config
        // allows it.
        boolean subProcessAllowed = !isMainProcess && SdkPrefs.getConfig().isSubProcessAllowed();
        if (isMainProcess || subProcessAllowed) {
            List<String> tasks = UploadManager.getSavedCommandIds();
            for (String task : tasks) {
                QueuedCommand item = CommandParser.parse(task);
                // Entries that fail to parse are skipped, and because the list is saved again
                // below, they are overwritten in preferences.
                if (item == null) {
                    continue;
                }
                if (item.isExpired()) {
                    File logHomeDir = LogFileManager.getLogHomeDir();
                    if (logHomeDir != null) {
                        LogFileManager.moveLogFilesToUploadDir(logHomeDir, LogFileManager.getUploadLogDir(item.command, logHomeDir));
                    }
                } else {
                    synchronized (UploadManager.getCommandList(manager)) {
                        // Adding uses a limit of 60. A non-null return is reported as finished
                        // with status 5, so its listener still hears back.
                        QueuedCommand removedCommand = CollectionUtils.addWithLimit(UploadManager.getCommandList(manager), item, 60);
                        if (removedCommand != null) {
                            UploadManager.notifyCommandFinished(removedCommand, 5, "command removed because cmdList is full");
                        }
                    }
                }
            }

            synchronized (UploadManager.getCommandList(manager)) {
                // The save happens once after the loop, so the stored entries are replaced by the
                // restored live commands.
                UploadManager.persistCommandList(UploadManager.getCommandList(manager));
                LogDispatcher.debug("EVVANIX_UploadManager", "restoreUnfinishedUploads, command list size: " + UploadManager.getCommandList(manager).size());
            }
            UploadManager.triggerUploadFor(manager);
        } else {
            LogDispatcher.warn("EVVANIX_UploadManager", "restoreUnfinishedUploads, not allowed in sub process, ignore");
        }
        LogDispatcher.info("EVVANIX_UploadManager", "restoreUnfinishedUploads ---");
    }
}
