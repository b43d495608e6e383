/*
 * Runs one upload pass after logs are flushed. It builds attachments for newly queued commands,
 * then picks one command and uploads it if there is one.
 */
package evvanix.upload;

public class TriggerUploadTask implements Runnable {
    public final UploadManager manager;

    public TriggerUploadTask(UploadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        UploadManager.packLogsAndAttachmentsOf(manager);

        QueuedCommand command = UploadManager.prepareUploadFor(manager);
        if (command != null) {
            UploadManager.executeUploadFor(manager, command);
        }
    }
}
