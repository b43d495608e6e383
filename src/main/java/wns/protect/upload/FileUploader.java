/*
 * Uploads a file to a log server by cutting it into 512 KB chunks. Each chunk is wrapped in a
 * WnsCmdReportLog, encoded into a LogReportRequest and POSTed to the primary server, then to the
 * backup server if that fails. Every send goes through sendWithFallback, which learns once whether
 * direct or proxy access works and keeps that choice in the static transportMode. The response
 * code of the latest send is kept in lastErrorCode and used for statistics. Each chunk result is
 * reported through ReportManager. The async entry points run uploadFile on TaskExecutor.
 * prepareFile swaps an unusable file for a text file describing the problem.
 */
package wns.protect.upload;

import android.text.TextUtils;

import app.util.ByteUtil;
import app.util.FileUtils;
import app.shell.HttpClient;
import app.shell.TaskExecutor;
import app.shell.net.NetworkType;
import app.shell.net.NetworkUtil;
import wns.account.KeyUtil;
import wns.request.LogReportRequest;
import app.logging.Logger2;
import sdk.wns.core.log.LogFiles;
import app.monitor.AppStateMonitor;
import app.stat.ReportManager;
import app.stat.Statistic;
import app.wup.WupTool;

import com.tencent.wns.jce.QMF_LOG.LogInfo;
import com.tencent.wns.jce.QMF_LOG.WnsCmdReportLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 上传工具类
 */
public class FileUploader
{

	/**
	 * Starts as NeverTry. After the first success it becomes Direct or ViaProxy and stays that
	 * way, so later sends use only that route and never try the other.
	 */
	public static volatile HttpClient.TransportMode transportMode = HttpClient.TransportMode.NeverTry;
	/**
	 * Response code of the most recent send attempt from any caller, read after a failed chunk to
	 * report why it failed.
	 */
	public static int lastErrorCode = 0;
	
	public static int getLastErrorCode() {
		return lastErrorCode;
	}
	
	
	public static File prepareFile(File fileWrapped)
	{
		return validateFile(fileWrapped);
	}
	
	/**
	 * In NeverTry mode a direct send is tried first, and the proxy is tried only if that fails on
	 * a proxy network. If both fail, the mode stays NeverTry, so the next call probes again.
	 * Connect and read timeouts are both 60 seconds.
	 */
	public static boolean sendWithFallback(String urlString, String hostName, String method, byte[] datas)
	{
		int responseCode = 0;
		boolean sendResult = false;

		switch (transportMode)
		{

			case NeverTry :
				responseCode = HttpClient.sendRequest(urlString, method, datas, false, null, 60 * 1000, 60 * 1000, hostName);
				lastErrorCode = responseCode;
				sendResult = HttpClient.isSuccess(responseCode);
				if (sendResult)
				{
					transportMode = HttpClient.TransportMode.Direct;
				} else
				{
					if (NetworkUtil.isProxyNetwork())
					{
						responseCode = HttpClient.sendRequest(urlString, method, datas, false, HttpClient.AccessPoint.Proxy, 60 * 1000, 60 * 1000, hostName);
						lastErrorCode = responseCode;
						sendResult = HttpClient.isSuccess(responseCode);
						if (sendResult)
						{
							transportMode = HttpClient.TransportMode.ViaProxy;
						}
					}
				}
				break;
			case Direct :
				responseCode = HttpClient.sendRequest(urlString, method, datas, false, null, 60 * 1000, 60 * 1000, hostName);
				lastErrorCode = responseCode;
				sendResult = HttpClient.isSuccess(responseCode);
				break;
			case ViaProxy :
				responseCode = HttpClient.sendRequest(urlString, method, datas, false, HttpClient.AccessPoint.Proxy, 60 * 1000, 60 * 1000, hostName);
				lastErrorCode = responseCode;
				sendResult = HttpClient.isSuccess(responseCode);
				break;

			default :
				break;

		}
		return sendResult;
	}

	/**
	 * 发送对应的包
	 * 
	 * @param server
	 * @param backupServer
	 * @param method
	 * @param datas
	 * @return 是否发送成功
	 */
	public static boolean sendWithBackup(String server, String backupServer, String method, byte[] datas)
	{
		// The backup is tried only when the primary fails and a backup is given. Both calls pass a
		// null host name and share the learned transport mode.
		boolean sendResult = false;

		sendResult = sendWithFallback(server, null, method, datas);
		if (!sendResult)
		{

			if (backupServer != null)
			{
				sendResult = sendWithFallback(backupServer, null, method, datas);
			}

		}
		return sendResult;
	}

	/**
	 * 对待上传的文件进行格式封装等格式化操作 注：处理后的目录与源文件目录是同一目录
	 * 
	 * @param fileWrapped
	 * @return 返回处理后的文件引用
	 */
	public static File validateFile(File fileWrapped)
	{
		// Returns the file itself when it passes every check. Otherwise it returns an error file
		// holding the reason, which is then uploaded in its place.
		if (fileWrapped == null)
			return null;

		File dumpErrFile = null;
		String errMsg = null;
		File workingDirectory = LogFiles.getLogFilePath();

		// Check for files
		if (!fileWrapped.exists())
		{
			errMsg = "wns tips : file [" + fileWrapped.getPath() + "] not exists";
		} else if (!fileWrapped.canRead())
		{

			errMsg = "wns tips : file [" + fileWrapped.getPath() + "] can not access.";

		} else if (fileWrapped.isFile() && (fileWrapped.length() == 0))
		{
			errMsg = "wns tips : file [" + fileWrapped.getPath() + "] length = 0";
		}
		else if (fileWrapped.length() >= (10 * 1024 * 1024))
		{

			// The limit is 10485760 bytes, and a file of exactly that size is also rejected.
			errMsg = "wns tips : file [" + fileWrapped.getPath() + "] length = " + fileWrapped.length() + " > " + (10 * 1024 * 1024) + " , is too large.";

		} else if (fileWrapped.isDirectory())
		{

			// A readable, non-empty directory is never sent as-is: its listing of type,
			// readability, size and name becomes the text of the error file.
			StringBuilder fileListStr = new StringBuilder("Directory : " + fileWrapped.getPath() + "\nfile list:\n\n");

			File[] listFileWrapped = fileWrapped.listFiles();
			for (File file : listFileWrapped)
			{
				fileListStr.append((file.isDirectory() ? "D\t" : "F\t") + (file.canRead() ? "R\t" : "-\t") + file.length() + "\t\t" + file.getName() + "\n");
			}
			// a directory is uploaded as a listing of its files
			errMsg = fileListStr.toString();
		}

		// Any older error file is deleted first, so the upload carries only this reason.
		if (!TextUtils.isEmpty(errMsg))
		{
			Logger2.e("WnsUploader", "upload error.");
			dumpErrFile = new File(workingDirectory, "uploadfile.err.txt");
			if (dumpErrFile.exists())
			{
				dumpErrFile.delete();
			}

			LogFiles.writeTagToFile(dumpErrFile, errMsg);

			return dumpErrFile;
		} else
		{
			return fileWrapped;
		}
	}

	/**
	 * Puts the report id, a fixed feedback label and the reply code into numbered statistic slots
	 * along with fixed filler values. It then reports, flushes and uploads at once, so every call
	 * causes a statistics upload.
	 */
	public static void reportUploadResult(long reportId, int replyCode)
	{

		// 这里还需要上报给统计，应该上报什么数据？
		// Feedback/reportId/returnCode
		final Statistic st = ReportManager.getInstance().newStatistic();
		st.setValue(9, reportId);
		st.setValue(10, "feedback.uploadfile");
		st.setValue(12, 1);
		st.setValue(11, replyCode);
		st.setValue(17, "");
		Integer zero = 0;
		st.setValue(13, zero);
		st.setValue(14, zero);
		st.setValue(15, "N/A");
		st.setValue(16, "0");
		st.setValue(18, zero);

		ReportManager.getInstance().report(st);
		ReportManager.getInstance().flush();
		ReportManager.getInstance().upload();

	}

	/**
	 * 传输一个二进制文件块
	 * 
	 * @param server
	 * @param backupServer
	 * @param reportId
	 * @param logData
	 * @param length
	 * @param tag
	 * @param logExtra
	 * @param logNote
	 * @param batchId
	 * @param attachInfo
	 * @param fileSize
	 * @param offset
	 * @return 是否发送成功
	 */
	public static boolean sendLogPacket(String server, String backupServer, long reportId, byte[] logData, int length, String tag, String logExtra, String logNote, long batchId, String attachInfo, long fileSize,
			long offset)
	{

		// Any exception while building or sending is logged and yields false.
		boolean sendResult = false;

		try
		{

			WnsCmdReportLog appLogReq = new WnsCmdReportLog();

			appLogReq.logs = new ArrayList<LogInfo>();

			LogInfo logInfo = new LogInfo();
			logInfo.timestamp = 0;
			// The report id and chunk offset travel in logLevel and flags as ints, so values above
			// Integer.MAX_VALUE are truncated.
			logInfo.logLevel = (int) reportId;
			logInfo.pid = 0;
			logInfo.tid = 0;
			logInfo.logType = 0;
			logInfo.content = "";
			logInfo.extraBytes = logData;
			logInfo.flags = (int) offset;

			appLogReq.logs.add(logInfo);

			appLogReq.reportId = AppStateMonitor.getInstance().getAppId();
			appLogReq.reportType = 2;
			appLogReq.version = (short) AppStateMonitor.getInstance().getReleaseVersion();
			appLogReq.count = appLogReq.logs.size();
			// The key comes from the report id, and its encoded form is sent as deviceId.
			appLogReq.extra = KeyUtil.getKey(reportId);

			appLogReq.deviceId = ByteUtil.encode(appLogReq.extra);

			appLogReq.osVersion = tag;
			appLogReq.appVersion = logExtra;
			appLogReq.userId = logNote;

			appLogReq.flags = (int) fileSize;
			appLogReq.sessionId = attachInfo;
			appLogReq.reportTime = batchId;

			// The report is serialized with WupTool first and then wrapped and encoded as a
			// request for that report id.
			byte[] requestData = new LogReportRequest(reportId, WupTool.encode(appLogReq), true, false).encode(0L, true);
			sendResult = sendWithBackup(server, backupServer, "POST", requestData);

		} catch (Exception e)
		{
			Logger2.log(8, "WnsUploader", "", e);
		}
		return sendResult;
	}

	/**
	 * 524288 bytes. A 1,200,000-byte file goes out as chunks of 524288, 524288 and 151424 bytes at
	 * offsets 0, 524288 and 1048576.
	 */
	private final static int MAX_BLOCK_SIZE = 512 * 1024; // 512KB

	public static boolean uploadFile(long reportId, String server, File logFile, String tag, String logExtra, String logNote, String backupServer, long batchId, String attachInfo)
	{

		boolean uploadResult = false;
		long currentOffset = 0;
		// A missing or empty file is reported with code -1 and nothing is sent.
		if (logFile == null || !logFile.exists() || logFile.length() == 0)
		{
			reportUploadResult(reportId, -1);
			return false;
		}
		long fileSize = logFile.length();
		
		// A batch id of 0 becomes the current time in seconds, so all chunks of this upload share
		// one batch id.
		if (batchId == 0) {
		    batchId = System.currentTimeMillis() / 1000;
		}
		
		Logger2.w("WnsUploader", "uploadFile svr = " + server + ", batchid = " +batchId + ", attachinfo = " + attachInfo);

		byte[] sendBuffer = new byte[MAX_BLOCK_SIZE];
		BufferedInputStream bistream = null;

		try
		{
			bistream = new BufferedInputStream(new FileInputStream(logFile));
			// The network type is captured once, and any change before a later chunk aborts the
			// upload with false.
			NetworkType currentNetworkType = NetworkUtil.getNetworkType();
			if (currentNetworkType == null)
				currentNetworkType = NetworkType.NONE;

			while (true)
			{
				// A read may return less than a full block, and only readSize bytes are copied and
				// sent.
				int readSize = bistream.read(sendBuffer, 0, MAX_BLOCK_SIZE);
				if (-1 == readSize)
				{
					break;
				}
				if (currentNetworkType != NetworkUtil.getNetworkType())
				{
					Logger2.w("WnsUploader", "Network switching, cancel the file send ~_~!, [" + currentNetworkType + "->" + NetworkUtil.getNetworkType() + "]");
					return false;
				}
				else {
					byte[] logData = new byte[readSize];
					System.arraycopy(sendBuffer, 0, logData, 0, readSize);
					
					uploadResult = sendLogPacket(server, backupServer, reportId, logData, readSize, tag, logExtra, logNote ,batchId, attachInfo, fileSize, currentOffset);					
					// A statistic is reported for each chunk, with 0 on success or the last
					// response code on failure.
					if (uploadResult) {
					    reportUploadResult(reportId, 0);
					} else {
					    reportUploadResult(reportId, lastErrorCode);
					}
					

					// The first failed chunk stops the upload, and later chunks are not sent.
					if (!uploadResult)
					{
						break;
					}
					currentOffset += readSize;
				}

			}

		} catch (IOException ioexp)
		{
			Logger2.log(8, "WnsUploader", "", ioexp);
			return false;
		} finally
		{
			FileUtils.closeQuietly(bistream);
		}
		// Gives the result of the last chunk sent. If the file is empty at read time, nothing is
		// sent and this stays false.
		return uploadResult;

	}

	/**
	 * 设置了回调的接口，上传结果通过回调返回
	 * @param reportId
	 * @param server
	 * @param logFile
	 * @param tag
	 * @param logExtra
	 * @param logNote
	 * @param backupServer
	 * @param callback
	 * @return
	 */
    public static boolean uploadFileWithCallback(final long reportId,
            final String server, final File logFile, final String tag,
            final String logExtra, final String logNote,
            final String backupServer, final UploadCallback callback) {
        // This early failure calls the callback on the caller's thread. Otherwise the callback
        // runs later on the executor.
        if (logFile == null || !logFile.exists() || logFile.length() == 0) {
            reportUploadResult(reportId, -1);
            if (null != callback) {
                callback.onResult(false);
            }
            return false;
        }

        TaskExecutor pool = TaskExecutor.getInstance();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // uploadFile already reported each chunk, so the call below adds one more
                // statistic for the overall result.
                boolean result = uploadFile(reportId, server, logFile, tag,
                        logExtra, logNote, backupServer, 0, ""); // call
                                                                 // uploadFile
                                                                 // interface
                                                                 // here
                reportUploadResult(reportId,
                        result ? 0
                                : getLastErrorCode());

                // 发送完成后，回调接口返回结果
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        });
        // True only means the upload was queued, and the callback receives the real outcome.
        return true;
    }
	
	
	
	/**
	 * 异步上传文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean uploadFileAsync(final long reportId, final String server, final String backupServer, final File file, final long batchId, final String attachInfo)
	{
		if (file == null)
		{
			Logger2.e("WnsUploader", "uploadFileAsync file object is null");
			return false;
		}
		TaskExecutor pool = TaskExecutor.getInstance();
		pool.execute(new Runnable() {
			@Override
			public void run()
			{
				String message;

				// prepareFile may return the error file instead, but the tag and note still use
				// the original file's name.
				File fileToUpload = prepareFile(file);
				if (fileToUpload == null)
				{
					message = "prepare upload file fault.";
				} else
				{
					if (uploadFile(reportId, server, fileToUpload, file.getName(), "", "uploadfile_" + file.getName(), backupServer, batchId, attachInfo))
					{

						return;
					} else
					{
						message = "uplaod file fault.";
					}

				}
				Logger2.e("WnsUploader", message);
			}
		});
		// True means the task was queued, and failures are only logged inside it.
		return true;
	}
}
