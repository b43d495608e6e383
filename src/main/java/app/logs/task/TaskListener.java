package app.logs.task;

/**
 * 
 * 任务完成后的回调接口
 */
public interface TaskListener
{
	/** 
	 * 任务结束时调用。
	 * @param task: 任务对象
	 * @param result: 任务状态，成功为2，失败为3
	 * @param msg: 错误信息
	 */
	public void onTaskFinished(TaskState task, int result, String msg);
}
