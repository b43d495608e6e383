/*
 * Uploads zipped log files for a push command. runTask zips the log home directory for the command
 * and then hands the archive to uploadFile. uploadFile builds identifying parameters and submits
 * an HttpUploadTask to the shared executor, so runTask returns before the upload ends. The
 * UploadCallback later deletes the archive and passes the HTTP result on to this task's listener.
 */
package evvanix.upload;

import evvanix.core.SdkHostState;
import app.net.error.ClientException;
import app.pelvomex.LogFileManager;
import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;
import app.logs.task.LogTask;
import app.logs.task.TaskExecutor;
import app.logs.task.TaskListener;
import com.example.logsdk.lib.util.Preconditions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadTask extends LogTask {
    /** System property: the upload URL in place of the code's own (a stand-in on this machine). */
    public static final String URL_PROPERTY = "evvanix.upload.url";

    public final QueuedCommand command;

    public FileUploadTask(QueuedCommand command, TaskListener listener) {
        super(listener);
        Preconditions.checkNotNull(command);
        this.command = command;
    }

    /**
     * Static accessor so UploadCallback can reach this task's listener and forward the final
     * result to it.
     */
    public static TaskListener getListener(FileUploadTask task) {
        return task.listener;
    }

    @Override
    public void runTask() throws ClientException {
        File zipFile = LogFileManager.zipFilesForUpload(LogFileManager.getLogHomeDir(), this.command.command);
        // The archive's byte length is written into the command's timestamp field before the
        // upload starts.
        command.command.timestamp = zipFile.length();
        uploadFile(command.command, zipFile, new UploadCallback(this, zipFile));
    }

    public static void uploadFile(PushCommand command, File zipFile, TaskListener callback) throws ClientException {
        LogDispatcher.debug("EVVANIX_FileUploadTask", "uploadFile");
        String url = System.getProperty(URL_PROPERTY, "https://upload.example/upload");
        // HttpUploadTask sends each of these entries as a request header, so every value must be a
        // String.
        Map<String, String> params = new HashMap<>();
        params.put("guid", SdkHostState.INSTANCE.getTaggedGuid());
        params.put("project", SdkHostState.INSTANCE.getPackageName());
        params.put("version", SdkHostState.INSTANCE.getVersion());
        params.put("filter", command.info);
        params.put("filename", zipFile.getName());
        TaskExecutor.INSTANCE.submit(new HttpUploadTask(url, zipFile, params, callback));
    }
}
