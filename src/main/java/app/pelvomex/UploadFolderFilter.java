/*
 * Picks the UploadFiles folder for the last send: a directory qualifies only when the number after
 * the last underscore in its name equals config.lastSentTime.
 */
package app.pelvomex;

import app.log2.LogDispatcher;
import evvanix.core.push.PushCommand;

import java.io.File;
import java.io.FileFilter;

public final class UploadFolderFilter implements FileFilter
{
	public final PushCommand config;

	public UploadFolderFilter(PushCommand config)
	{
		this.config = config;
	}
	public boolean accept(File fold)
	{
		boolean valid = false;

		String filename = fold.getName();
		boolean odd = fold.isDirectory() && filename.startsWith("UploadFiles");
		if(!odd) return valid;

		try
		{
			String[] folds = filename.split("_");
			String fold_seq = folds[folds.length -1];
			// For example, UploadFiles_12345 matches a lastSentTime of 12345. A non-numeric suffix
			// is logged and the folder is rejected, whereas ExpiredLogFilter treats the same case
			// as expired.
			long seq = Long.parseLong(fold_seq);
			valid = config.lastSentTime == seq;
		}
		catch(Throwable tr)
		{
			String playload = "getUploadFolders.accept\tseq=1920;filename=" + filename;
			LogDispatcher.errorWithThrowable("EVVANIX_LogFileManager", playload, tr);
		}
		return valid;
	}
}
