/*
 * Lazily starts a background HandlerThread at the lowest priority and hands out a Handler bound to
 * its looper and the given callback, so messages and delayed runnables run on that thread.
 * initHandler builds the thread and the handler at most once under its lock. getHandler calls it
 * on first use, and if it throws, returns a main-looper Handler that has no callback, so work then
 * runs on the UI thread.
 */
package app.logs.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import app.log2.LogDispatcher;
import app.net.error.ServerException;

public class HandlerHolder {

	public final Handler.Callback callback;
	public final String threadName;
	public volatile Handler handler;
	public volatile HandlerThread handlerThread;
    public final Handler mainHandler;
    
	public HandlerHolder(final String threadName, final Handler.Callback callback) {
        this.mainHandler = new Handler(Looper.getMainLooper());
		this.threadName = threadName;
		this.callback = callback;
	}
	
	public Handler getHandler() {
		// handler is volatile, so once initHandler has published it, this check skips the lock on
		// later calls.
		if (null == handler) {
			try {
				initHandler();
			} catch (ServerException e) {
				return this.mainHandler;
			}
		}
		return handler;
	}
	
	public void sendEmptyMessage(final int what) {
        final Handler handler = getHandler();
		handler.sendMessage(handler.obtainMessage(what, null));
	}
	
	public void sendMessage(final int what, final Object obj) {
        final Handler handler = getHandler();
        handler.sendMessage(handler.obtainMessage(what, obj));
	}
	
	public void postDelayed(final Runnable runnable, long delayMillis) {
        final Handler handler = getHandler();
		handler.postDelayed(runnable, delayMillis);
	}

	public final synchronized void initHandler() throws ServerException {
		if(this.handler == null) {
			if (null == handlerThread) {
                handlerThread = new HandlerThread(this.threadName, Process.THREAD_PRIORITY_LOWEST);
                // 线程优先级
                handlerThread.setPriority(Thread.MIN_PRIORITY);
                handlerThread.start();
            }
			// getLooper waits until the started thread has prepared its looper and returns null if
			// the thread is not alive; in that case handler stays null and the check below throws.
			final Looper looper = handlerThread.getLooper();
			if (null != looper) {
				handler = new Handler(looper, this.callback);
				final String text = "init, create new Handler: " + this.threadName;
				LogDispatcher.debug("EVVANIX_TaskHandler", text);
			}
		}
		if (handler == null) {
			throw new ServerException(7002, "INIT_ERROR_CREATE_HANDLER_FAILED");
		}
	}
}
