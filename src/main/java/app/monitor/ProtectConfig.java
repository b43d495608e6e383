/*
 * Holds a static restart window in milliseconds, twelve hours unless set.
 */
package app.monitor;

public class ProtectConfig
{
	public static long restartWindow = 12 * 3600 * 1000;

	public static final void setEnabled(boolean en)
	{
	}
	
	public static final void setRestartWindow(long val)
	{
		restartWindow = val;
	}

}
