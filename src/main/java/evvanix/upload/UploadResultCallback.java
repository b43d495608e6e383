/*
 * Returns an upload task's outcome to the upload worker by posting message 102 with the command,
 * state, status and result. handleMessage unpacks this into handleUploadResult.
 */
package evvanix.upload;

import app.logs.task.TaskListener;
import app.logs.task.TaskState;

public class UploadResultCallback implements TaskListener {
    public final UploadManager manager;
    public final QueuedCommand command;

    public UploadResultCallback(UploadManager manager, QueuedCommand command) {
        this.manager = manager;
        this.command = command;
    }

    @Override
    public void onTaskFinished(TaskState task, int taskStatus, String result) {
        UploadManager.getWorker(manager).sendMessage(102, new Object[]{ command, task, taskStatus, result });
    }
}
