/*
 * File filter whose answer is whatever LogFileManager.renameQlogFileIfNeeded returns, so that call
 * runs once for each listed entry.
 */
package app.pelvomex;

import java.io.File;
import java.io.FileFilter;

public final class LogDirectoryFilter implements FileFilter
{
	public LogDirectoryFilter()
	{
	}
	public boolean accept(File f)
	{
		return LogFileManager.renameQlogFileIfNeeded(f);
	}
}
