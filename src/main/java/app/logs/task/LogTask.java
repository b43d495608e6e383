/*
 * Base class for pool tasks. run calls runTask and records state 2 when it returns, or state 3
 * when it throws ClientException; the listener is called only on that failure path, with the
 * exception's query string.
 */
package app.logs.task;

import app.net.error.ClientException;

/**
 * 执行任务，失败时通知监听器
 * @see TaskState
 * 
 */
public abstract class LogTask extends TaskState
{
	public final TaskListener listener;
	public LogTask(TaskListener listener)
	{
		this.listener = listener;
	}
	public void run() {
		try {
			this.runTask();
			this.state = 2;
		} catch (ClientException e) {
			this.state = 3;
			notifyListener(this.listener, this, this.state, e.toQueryString());
		}
	}
	public abstract void runTask()throws ClientException;
}
