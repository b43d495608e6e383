/*
 * Accepts every file name for which LogFileManager.hasDeviceProperty is true, whatever its
 * extension.
 */
package app.pelvomex;

import java.io.File;
import java.io.FilenameFilter;

public final class ZipNameFilter implements FilenameFilter
{
	public ZipNameFilter()
	{
	}
	public boolean accept(File dir, String name)
	{
		return LogFileManager.hasDeviceProperty(name);
	}
}
