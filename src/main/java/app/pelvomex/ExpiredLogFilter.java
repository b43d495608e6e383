/*
 * Selects log files and upload folders for deletion. accept returns true for leftover zip files,
 * for .qlog files and UploadFiles folders whose name suffix cannot be parsed, and for those whose
 * parsed time lies more than retentionDays before now. Every other entry is kept.
 */
package app.pelvomex;

import app.log2.LogDispatcher;
import evvanix.util.DateUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class ExpiredLogFilter implements FileFilter
{
	public final int retentionDays;

	public ExpiredLogFilter(int days)
	{
		this.retentionDays = days;
	}
	//返回true表示该文件已过期或命名不规范
	public boolean accept(File f)
	{
		String timeStr = "";
		String origin = f.getName();
		String fileName = origin;
		boolean reliable = false;
		Date fileTime = new Date();

		// Any regular file ending in log.dat.zip is accepted at once and logged.
		if(f.isFile() && fileName.endsWith("log.dat.zip"))
		{
			String text = "orphan zip file found: " + fileName;
			LogDispatcher.error("EVVANIX_LogFileManager", text);
			return true;
		}
		if(f.isFile() && fileName.endsWith(".qlog"))
		{
			fileName = origin.replace(".qlog", "");
			String[] strs = fileName.split("_");
			// The date text is whatever follows the last underscore once the extension is removed;
			// a name with no underscore uses the whole name.
			timeStr = strs[strs.length - 1];
			try
			{
				fileTime = DateUtils.parseDate(timeStr);
				reliable = true;
			}
			catch(Throwable tr)
			{
				String payload = "peekLogsExpired, fileName: " + fileName + ", timeStr: " + timeStr + ", exception: ";
				LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", payload, tr);
				//命名不规范，视为过期
				return true;
			}
		}
		else if(f.isDirectory() && fileName.startsWith("UploadFiles"))
		{
			String[] strs = origin.split("_");
			// For folders, the suffix after the last underscore is read as epoch milliseconds, so
			// a bare "UploadFiles" name fails to parse and counts as expired.
			timeStr = strs[strs.length - 1];
			try
			{
				long seq = Long.parseLong(timeStr);
				fileTime.setTime(seq);
				reliable = true;
			}
			catch(Throwable tr)
			{
				String payload = "peekLogsExpired, fileName: " + origin + ", timeStr: " + timeStr + ", exception: ";
				LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", payload, tr);
				//命名不规范，视为过期
				return true;
			}
		}
		if(reliable)
		{
			GregorianCalendar expiry_date = new GregorianCalendar();
			// The cutoff is now minus retentionDays. With 7 days, a file stamped 8 days ago falls
			// before the cutoff and is accepted, while one stamped 6 days ago is kept.
			expiry_date.add(Calendar.DAY_OF_YEAR, -this.retentionDays);
			if(fileTime.before(expiry_date.getTime())) return true;
		}
		return false;
	}
}
