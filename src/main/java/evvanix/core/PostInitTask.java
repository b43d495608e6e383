package evvanix.core;

import app.log.writer.LogWriterManager;

/**
 * Launch the post init tasks.
 */
public final class PostInitTask implements Runnable {
    @Override
    public void run() {
        LogWriterManager.INSTANCE.loadRemoteWhiteList();
    }
}
