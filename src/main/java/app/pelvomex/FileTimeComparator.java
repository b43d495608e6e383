/*
 * Orders log files so that higher LogFileManager levels come first and, within one level, newer
 * timestamps come first. Levels 3 and 1 give -1, which puts level 3 ahead; timestamps 200 and 100
 * likewise put 200 first.
 */
package app.pelvomex;

import java.io.File;

public final class FileTimeComparator implements java.util.Comparator
{
	public int compare(File source, File target)
	{
		int s = LogFileManager.getLogFileLevel(source);
		int t = LogFileManager.getLogFileLevel(target);

		//不同级别，级别高的在前
		if(s != t)
		{
			return s > t ? -1 : 1;
		}
		//相同级别，按时间排序，新的在前
		long s2 = LogFileManager.getLogFileTimestampMillis(source);
		long t2 = LogFileManager.getLogFileTimestampMillis(target);

		if (s2 > t2) return -1;
		return (s2 == t2) ? 0 : 1;
	}
	@Override
	public int compare(Object source, Object target)
	{
		return compare((File) source, (File) target);
	}
}
