/*
 * Receives the HTTP upload result, deletes the uploaded zip archive and forwards the result to the
 * listener of the FileUploadTask that started the upload.
 */
package evvanix.upload;

import app.logs.task.TaskListener;
import app.logs.task.TaskState;

import java.io.File;

public class UploadCallback implements TaskListener {
    public final FileUploadTask task;
    public final File file;

    public UploadCallback(FileUploadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onTaskFinished(TaskState source, int result, String rsp) {
        // The file is deleted on success and on failure alike, and the return value of delete is
        // not checked.
        file.delete();   // Upload结束后, 删除日志文件.
        TaskState.notifyListener(FileUploadTask.getListener(task), source, result, rsp);
    }
}
