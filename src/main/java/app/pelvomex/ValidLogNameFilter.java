/*
 * Accepts names with the qlog extension for which hasDeviceProperty is false, so no name passes
 * both this filter and ZipNameFilter.
 */
package app.pelvomex;

import java.io.File;
import java.io.FilenameFilter;

public final class ValidLogNameFilter implements FilenameFilter
{
	public ValidLogNameFilter()
	{
	}
	public boolean accept(File dir, String name)
	{
		return LogFileManager.hasQlogFileExtension(name) && !LogFileManager.hasDeviceProperty(name);
	}
}
