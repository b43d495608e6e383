/*
 * Describes one log upload for a time range, run as a Runnable on TaskExecutor. The constructors
 * store the parameters and call normalizeTimes so that startTime is at or before endTime, with
 * missing times filled in. execute queues the task. run asks LogFiles for a log file covering the
 * range and passes it to FileUploader.uploadFile with the stored server, backup, tag, extra, note,
 * batch id and attach info. The callback, when set, receives false for an unusable log file or the
 * upload result otherwise. The public fields can be changed after construction, but run reads them
 * only when the task executes.
 */
package wns.protect.upload;

import app.shell.TaskExecutor;
import sdk.wns.core.log.LogFiles;
import app.logging.Logger2;

import java.io.File;

/**
 * 日志上报任务
 */
public class TraceUploadTask implements Runnable
{

	public long reportId = 999L;

	public String server;

	public String backupServer;
	
	public long endTime = -1;

	public long startTime = -1;
	
	public long batchId = 0;
	
	public String attachInfo;
	
	public String logTag;
	
	public String logExtra ;
	
	public UploadCallback callback;
	
	public String logNote ;


	/**
	 * The endTime argument lands in startTime and startTime in endTime. normalizeTimes puts them
	 * in order afterwards, so the argument order does not affect the result.
	 */
	public TraceUploadTask(long reportId, String server, String backupServer, long endTime, long startTime, int feedbackType , long batchId, String attachInfo)
	{
		this.reportId = reportId;
		this.server = server;
		this.backupServer = backupServer;
		this.startTime = endTime;
		this.endTime = startTime;
		this.batchId = batchId;
		this.attachInfo = attachInfo;
		
		normalizeTimes();
	}

	
	public TraceUploadTask(long reportId, String server, String backupServer, long endTime, long startTime, int feedbackType,
							String logTag, String logExtra, int flag , String logNote , long batchId, String attachInfo, UploadCallback callback)
	{
		this.reportId = reportId;
		this.server = server;
		this.backupServer = backupServer;
		this.startTime = endTime;
		this.endTime = startTime;
		this.logTag = logTag;
		this.logExtra = logExtra;
		this.callback = callback;
		this.logNote = logNote;
		this.batchId = batchId;
		this.attachInfo = attachInfo;
		
		normalizeTimes();
	}


	public static void startUpload(long reportId, String server, String backupServer, long endTime, long startTime, int feedbackType,
									long batchId, String attachInfo)
	{
		TraceUploadTask task = new TraceUploadTask(reportId, server, backupServer, endTime, startTime, feedbackType , batchId, attachInfo);
		task.execute();
	}
	
	
	public static void startUploadWithCallback(long reportId, String server, String backupServer, long endTime, long startTime, int feedbackType,
												String logTag, String logExtra, int flag , String logNote ,long batchId , String attachInfo, UploadCallback callback)
	{
		TraceUploadTask task = new TraceUploadTask(reportId, server, backupServer, endTime, startTime, feedbackType, logTag, logExtra, flag, logNote ,batchId , attachInfo, callback);
		task.execute();
	}

	/**
	 * 统一开始时间和结束时间
	 */
	public final void normalizeTimes()
	{

		
		// Ordering first means the zero checks below run on the already-sorted values.
		if (this.startTime > this.endTime)
		{
			long tempTime = this.startTime;
			this.startTime = this.endTime;
			this.endTime = tempTime;
		}

		//一天就是86400000毫秒
		long currentTime = System.currentTimeMillis();

		// Example: both times -1 give endTime = now and startTime = now - 86400000, the last 24
		// hours. With 0 and 5000, start 0 is replaced by 5000 - 86400000.
		if (this.endTime <= 0)
		{
			this.endTime = System.currentTimeMillis();
		}
		if (this.startTime <= 0)
		{
			this.startTime = endTime - (24 * 3600 * 1000);
		}

	}
	
	public String getAttachInfo()
	{
		return attachInfo;
	}
	
	public String getBackupServer()
	{
		return backupServer;
	}
	
	public long getBatchId()
	{
		return batchId;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public String getServer()
	{
		return server;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getReportId()
	{
		return reportId;
	}

	/**
	 * 调用后，上报进入队列等候运行
	 */
	public void execute()
	{

		// The task itself is queued, so run happens later on a pool thread.
		TaskExecutor pool = TaskExecutor.getInstance();

		pool.execute(this);
	}

	@Override
	public void run()
	{
		// The log file is asked for by end time and span length. The absolute value keeps the span
		// positive even if the fields were changed after construction.
		Logger2.i("TraceSender", "BEGIN TraceUpload of " + this.getReportId() + " with SERVER = " + this.server);
		// do upload
		File logFile = LogFiles.prepareReportLogFileByTime(this.getEndTime(), Math.abs(this.getEndTime() - this.getStartTime()));

		Logger2.i("TraceSender",
				String.format("Upload LogTime from [%s] to [%s]", LogFiles.printTimeStr(this.getEndTime()), LogFiles.printTimeStr(this.getStartTime())));

		boolean uploadResult = false;
		// A missing or empty log file ends the task without uploading or reporting a statistic.
		if ((logFile == null) || (!logFile.exists()) || (logFile.length() == 0))
		{
			Logger2.e("TraceSender", "END TraceUpload of " + this.getReportId() + " With File Error : " + logFile);
			if (null != callback) {
			    callback.onResult(false);
			}
			
			return;
		}

		// A batch id of 0 is replaced inside uploadFile by the current time in seconds.
		uploadResult = FileUploader.uploadFile(this.reportId, this.getServer(), logFile, logTag, logExtra, logNote ,this.getBackupServer(), this.getBatchId(), this.getAttachInfo());
		
		if (null != callback) {
		    callback.onResult(uploadResult);
		}
	}

}
