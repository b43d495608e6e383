/*
 * Pool worker thread that sets its own Android thread priority to 19 inside run, so the setting
 * applies to the new thread and not to the caller that created it.
 */
package app.logs.task;

public class LogThread extends Thread {

	public LogThread(TaskExecutor.PoolThreadFactory factory, Runnable r, String name) {
		super(r, name);
	}
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(19);
		super.run();
	}
}
