/*
 * Accepts .qlog file names that pass the LogFileManager tag, upload-scope, level and time-span
 * checks against the push command and the date range.
 */
package app.pelvomex;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;
import evvanix.core.push.PushCommand;

public final class LogFileNameFilter implements FilenameFilter
{
	public final PushCommand config;
	public final Date startDate;
	public final Date endDate;

	public LogFileNameFilter(PushCommand config, Date start, Date end)
	{
		this.config = config;
		this.startDate = start;
		this.endDate = end;
	}
	public boolean accept(File dir, String name)
	{
		if(TextUtils.isEmpty(name)) return false;

		//排除无效、过期的文件
		if(!name.endsWith(".qlog")) return false;
		// The checks run in order and stop at the first false, so the date check only sees names
		// that already meet the command's tag, scope and level rules.
		if(LogFileManager.isLogTagMatch(name, config) == false) return false;
		if(LogFileManager.isLogMatchUploadScope(name, config) == false) return false;
		if(LogFileManager.isLogMatchLevelRestraint(name, config) == false) return false;
		if(LogFileManager.isLogInTimeSpan(name, startDate, endDate) == false) return false;
		return true;
	}
}
