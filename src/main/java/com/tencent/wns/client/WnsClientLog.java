/*
 * Writes client log messages to files through one lazily created shared instance. The static v, d,
 * i, w and e methods route to trace with levels 1, 2, 4, 8 and 16, and pack bundles the service
 * and client logs into one zip.
 */
package com.tencent.wns.client;

import app.logging.LogArchiver;
import sdk.wns.base.log.LogTracer;
import app.util.FileDeleter;
import sdk.wns.core.log.LogFiles;

import java.io.File;

public class WnsClientLog extends LogFiles
{
	/**
	 * Volatile, so the double-checked getInstance never hands out a reference before construction
	 * has finished.
	 */
	public static volatile WnsClientLog instance;

	public WnsClientLog()
	{
		// The tracer is assigned before onSharedPreferenceChanged runs with null arguments, so
		// that call acts on this client tracer.
		fileTracer = new LogTracer(CLIENT_CONFIG);
		onSharedPreferenceChanged(null, null);
	}

	public static WnsClientLog getInstance()
	{
		// The outer check avoids locking once the instance exists; the inner check, under the
		// class lock, keeps two racing threads from building two instances.
		if (instance == null) {
			synchronized (WnsClientLog.class) {
				if (instance == null) {
					instance = new WnsClientLog();
				}
			}
		}
		return instance;
	}

	public static boolean packLogs(long uin, File target, File zipFile)
	{
		return getInstance().pack(uin, target, zipFile);
	}

	public static void ensureLogsToFile()
	{
		getInstance().flush();
	}

	public static final void d(String tag, String message)
	{
		getInstance().trace(2, tag, message, null);
	}

	public static final void d(String tag, String message, Throwable t)
	{
		getInstance().trace(2, tag, message, t);
	}

	public static final void e(String tag, String message)
	{
		getInstance().trace(16, tag, message, null);
	}

	public static final void e(String tag, String message, Throwable t)
	{
		getInstance().trace(16, tag, message, t);
	}

	public static final void i(String tag, String message)
	{
		getInstance().trace(4, tag, message, null);
	}

	public static final void i(String tag, String message, Throwable t)
	{
		getInstance().trace(4, tag, message, t);
	}

	public static final void v(String tag, String message)
	{
		getInstance().trace(1, tag, message, null);
	}

	public static final void v(String tag, String message, Throwable t)
	{
		getInstance().trace(1, tag, message, t);
	}

	public static final void w(String tag, String message)
	{
		getInstance().trace(8, tag, message, null);
	}

	public static final void w(String tag, String message, Throwable t)
	{
		getInstance().trace(8, tag, message, t);
	}

	public boolean pack(long uin, File target, File zipFile)
	{
		// Archives the service-config logs and then the client-config logs for uin into target,
		// and zips the two resulting files into zipFile; the return value is whatever that zip
		// step reports.
		LogArchiver serviceArchiver = new LogArchiver(SERVICE_CONFIG);
		File serviceLogs = serviceArchiver.packZipped(uin, target, false);
		LogArchiver clientArchiver = new LogArchiver(CLIENT_CONFIG);
		File clientLogs = clientArchiver.packZipped(uin, target, false);
		File[] logFiles = new File[] { serviceLogs, clientLogs };
		return (FileDeleter.zip(logFiles, zipFile));
	}
}
