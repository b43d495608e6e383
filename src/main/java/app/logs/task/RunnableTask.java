/*
 * Adapts a plain Runnable to LogTask so it can pass through TaskExecutor.submit. Exceptions from
 * the runnable are unchecked, so they skip the listener path and reach the pool thread.
 */
package app.logs.task;

public class RunnableTask extends LogTask{
	
	public final Runnable runnable;

	public RunnableTask(TaskExecutor executor, TaskListener listener, Runnable runnable) {
		super(listener);
		this.runnable = runnable;
	}

	@Override
	public void runTask() {
		runnable.run();
	}

}
