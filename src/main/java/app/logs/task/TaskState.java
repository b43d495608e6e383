/*
 * Shared base for pool tasks: a volatile state byte that starts at 1 and is visible across
 * threads, plus a helper that forwards a finished task to its listener when one is set.
 */
package app.logs.task;

public abstract class TaskState implements Runnable
{
	public volatile byte state = 1;
	public TaskState()
	{
	}
	public static void notifyListener(TaskListener listener, TaskState task, int state, String description)
	{
		if(listener == null)
		{
			return;
		}
		listener.onTaskFinished(task, state, description);
	}

}
