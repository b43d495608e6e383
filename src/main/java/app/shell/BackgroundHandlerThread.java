/*
 * Runs a Handler on a HandlerThread that is started only when needed and passes its messages to a
 * given callback, optionally with a Messenger over the same handler. ensureStarted creates or
 * restarts the thread and rebuilds the handler whenever either is missing, so getHandler and
 * getMessenger work again after quit. getBackgroundHandler keeps one handler for the whole
 * process, built from an instance that has a Messenger and no callback.
 */
package app.shell;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

public class BackgroundHandlerThread implements Handler.Callback {
	public HandlerThread thread;
	public String name;
	public int priority = 0;
	public Handler handler;
	public Messenger messenger;
	public Handler.Callback callback;
	public boolean useMessenger;

	public static Handler backgroundHandler;

	public BackgroundHandlerThread(String name, Handler.Callback callback) {
		this(name, true, callback);
	}

	public BackgroundHandlerThread(String name, boolean useMessenger, int priority, Handler.Callback callback) {
		setName(name);
		setUseMessenger(useMessenger);
		setPriority(priority);
		setCallback(callback);
		ensureStarted();
	}

	public BackgroundHandlerThread(String name, boolean useMessenger, Handler.Callback callback) {
		this(name, useMessenger, 0, callback);
	}

	public static Handler getBackgroundHandler() {
		if (backgroundHandler == null) {
			synchronized (BackgroundHandlerThread.class) {
				if (backgroundHandler == null) {
					// With a null callback handleMessage returns false, so this handler only runs
					// posted Runnables and messages that carry their own callbacks.
					BackgroundHandlerThread thread = new BackgroundHandlerThread("Tencent_wns_background", null);
					backgroundHandler = thread.getHandler();
				}
			}
		}
		return backgroundHandler;
	}

	public Handler getHandler() {
		ensureStarted();
		return handler;
	}

	public Messenger getMessenger() {
		ensureStarted();
		return messenger;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}

	public Thread getThread() {
		return thread;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (callback != null) {
			return callback.handleMessage(message);
		}
		return false;
	}

	public void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}

	public void setName(String name) {
		this.name = name;
		if (thread != null && thread.isAlive()) {
			// Only a live thread is renamed; a thread created later takes the stored name.
			thread.setName(name);
		}
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setUseMessenger(boolean useMessenger) {
		this.useMessenger = useMessenger;
	}
	
	public synchronized void ensureStarted() {
		// Rebuilds if the thread never started, has died or was cleared by quit. In that case a
		// new Handler is created even if an old one exists.
		if (thread == null || thread.isAlive() == false || handler == null || (useMessenger && messenger == null)) {
			if (thread == null) {
				// priority is passed to HandlerThread as the thread priority; the default 0 is the
				// normal level.
				thread = new HandlerThread(getName(), getPriority());
			}
			if (thread.isAlive() == false) {
				thread.start();
			}
			if (thread.isAlive()) {
				handler = new Handler(thread.getLooper(), this);
			}
			if (useMessenger && handler != null) {
				messenger = new Messenger(handler);
			}
		}
	}
	
	public synchronized void quit() { 
		if (thread != null && thread.isAlive()) {
			thread.quit();
			// Clearing the reference makes the next ensureStarted create a new thread and handler.
			thread = null;
		}
	}
}
