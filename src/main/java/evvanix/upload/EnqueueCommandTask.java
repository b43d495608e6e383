/*
 * Carries the arguments of an asynchronous enqueue onto the upload worker thread. There, run adds
 * the command at the queue tail, because insertAtHead is passed as false, along with its listener,
 * its reply message and its upload-now flag.
 */
package evvanix.upload;

import android.os.Message;
import evvanix.api.ResultHolder;
import evvanix.core.push.PushCommand;

public class EnqueueCommandTask implements Runnable {
    public final UploadManager manager;
    public final PushCommand command;
    public final ResultHolder listener;
    public final Message message;
    public final boolean uploadNow;

    public EnqueueCommandTask(UploadManager manager, PushCommand command, ResultHolder listener, Message message, boolean uploadNow) {
        this.manager = manager;
        this.command = command;
        this.listener = listener;
        this.message = message;
        this.uploadNow = uploadNow;
    }

    @Override
    public void run() {
        UploadManager.enqueueCommandInternal(manager, command, false, listener, message, uploadNow);
    }
}
