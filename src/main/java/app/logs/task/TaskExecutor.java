/*
 * Process-wide executor that lazily builds one small ThreadPoolExecutor and runs each submitted
 * TaskState on non-daemon threads made by PoolThreadFactory. submit turns any failure to enqueue
 * into ClientException 8009. execute wraps a plain Runnable as a RunnableTask with no listener and
 * logs that exception instead of throwing it.
 */
package app.logs.task;

import app.log2.LogDispatcher;
import app.net.error.ClientException;
import java.util.concurrent.Executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** 
 * 异步任务线程池
 */
public enum TaskExecutor implements Executor
{
	INSTANCE;

	public ThreadPoolExecutor pool = null;

	public final synchronized void createPool()
	{
		if(pool != null)
		{
			return;
		}
		try {
			// Core size 1, maximum 2, 120 s idle timeout and a 100-slot queue. A second worker
			// starts only once 100 tasks are waiting, and when both workers are busy and the queue
			// is full, execute throws RejectedExecutionException.
			pool = new ThreadPoolExecutor(1, 2, 120L, TimeUnit.SECONDS, new ArrayBlockingQueue(100), new TaskExecutor.PoolThreadFactory("LogbgTask"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public synchronized void submit(TaskState task) throws ClientException
	{
		if(task == null)
		{
			return;
		}
		if(this.pool == null){
			this.createPool();
		}
		try
		{
			// pool can still be null here only if createPool failed; the task is then dropped
			// without an error.
			if(this.pool != null)
			{
				this.pool.execute(task);
			}
			return;
		}
		catch(Throwable tr)
		{
			throw new ClientException(8009, tr.getMessage());
		}
	}
	public static class PoolThreadFactory implements ThreadFactory
	{
		public String prefix = null;
		public final AtomicInteger threadCounter;

		public PoolThreadFactory(String prefix)
		{
			this.threadCounter = new AtomicInteger(1);
			this.prefix = prefix;
		}
		public Thread newThread(Runnable r)
		{
			// Thread names run LogbgTask-pool-thread-1, -2 and so on, because the counter starts
			// at 1.
			Thread t = new LogThread(this, r, this.prefix + "-pool-thread-" + this.threadCounter.getAndIncrement());
			if(t.isDaemon())
			{
				t.setDaemon(false);
			}
			return t;
		}
	}
	public void execute(Runnable r)
	{
		if(r == null) return;
		try {
			submit(new RunnableTask(this, null, r));
		} catch (ClientException e) {
			LogDispatcher.errorCause("EVVANIX_TaskExecutor", e);
		}
	}
}
