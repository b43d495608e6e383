/*
 * Keeps a sliding window of process restart timestamps and raises a protect event when too many
 * restarts fall inside it. recordRestart takes the window length and the restart limit from
 * AppInfo. It loads the list through loadHistory, trims old entries, appends the new time and
 * writes the list back with saveHistory. The list is stored by Java serialization in the private
 * app file "restartHistory", so it lasts across process restarts. Both load and save need a
 * non-null application context from Global and otherwise only log.
 */
package app.monitor;

import android.content.Context;

import app.storage2.AppInfo;
import app.storage2.ProtectEvent;
import app.logging.Logger2;

import com.tencent.base.Global;

import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 进程重启的频次统计
 */
public class RestartHistory
{
	/**
	 * A threshold of 0 turns recording off. Example: threshold 60000, stored [1000, 30000, 50000],
	 * restartTime 70000 gives a window start of 10000. The binary search misses and returns -2, so
	 * pos becomes 1 and 1000 is dropped. Appending gives [30000, 50000, 70000], and with a limit
	 * of 3 the list is cleared and the event is reported.
	 */
	public static void recordRestart(long restartTime)
	{
		long restartDurationThreshold = AppInfo.getInstance().getRestartDurationThreshold();
		long maxRestartTimes = AppInfo.getInstance().getMaxRestartTimes();

		if (restartDurationThreshold == 0)
		{
			return;
		}
		// loadHistory never returns null, so the null check below is only a guard.
		LinkedList<Long> restartHistory = loadHistory();
		if (restartHistory == null)
		{
			restartHistory = new LinkedList<Long>();
		}
		if (restartHistory.size() == 0)
		{
			// just add new record
			restartHistory.add(restartTime);
			saveHistory(restartHistory);
			return;

		}

		// earlier than the last restart time means the clock has changed. clear
		// all restart time that has been recorded.
		if (restartTime < restartHistory.get(restartHistory.size() - 1))
		{
			clearHistory();
			return;

		}

		// Start of the window: entries older than this no longer count toward the limit.
		long restartStatTime = restartTime - restartDurationThreshold;
		Logger2.w("WnsProtect", "restartTime = " + restartTime + ", restartDurationThreshold" + restartDurationThreshold);

		// means some records are older than restartStatTime
		if (restartStatTime > restartHistory.get(0))
		{
			// means all the records will be delete
			if (restartStatTime >= restartHistory.get(restartHistory.size() - 1))
			{
				restartHistory.clear();

			} else
			{
				// remove the record that is little than restartStatTime
				int pos = Collections.binarySearch(restartHistory, restartStatTime);

				// the val is exist in list
				if (pos >= 0)
				{
					// On an exact match the matching entry stays, so an entry exactly at the
					// window start still counts.
					for (int i = 0; i < pos; i++)
					{
						restartHistory.remove();
					}
				}
				// the val is not exist in list
				else
				{
					// pos = -(the idx that is large than restartStatTime) - 1;
					pos = -pos - 1;
					// The insertion point equals the number of entries below restartStatTime, and
					// remove() takes them from the head.
					for (int i = 0; i < pos; i++)
					{
						restartHistory.remove();
					}

				}
			}

		}

		restartHistory.add(restartTime);
		// Reaching the limit empties the list as well as reporting, so counting starts again after
		// each event.
		if (restartHistory.size() >= maxRestartTimes)
		{
			restartHistory.clear();
			AppInfo.getInstance().reportProtectEvent(7, ProtectEvent.START_CRASH_NATIVE);
		}

		saveHistory(restartHistory);

	}

	public static void clearHistory()
	{
		LinkedList<Long> restartHistory = new LinkedList<Long>();
		saveHistory(restartHistory);
	}

	/**
	 * Result is never null: a missing file, a null object or a failed read all yield an empty
	 * list. A file that cannot be read back is deleted, so the next load starts fresh instead of
	 * failing again.
	 */
	public static LinkedList<Long> loadHistory()
	{

		LinkedList<Long> restartHistory = new LinkedList<Long>();
		Context appContext = Global.getApplicationContext();
		if (appContext == null)
		{
			Logger2.e("WnsProtect", "loadHistory() Global.getApplicationContext() == null");
		} else
		{
			FileInputStream is = null;
			try
			{
				is = appContext.openFileInput("restartHistory");
			} catch (FileNotFoundException e)
			{
				Logger2.e("WnsProtect", "loadHistory() FileNotFoundException");
				return restartHistory;
			}

			ObjectInputStream oi = null;
			try
			{
				oi = new ObjectInputStream(is);
				@SuppressWarnings("unchecked")
				LinkedList<Long> loadedList = (LinkedList<Long>) oi.readObject();
				restartHistory = loadedList;
				if (null == restartHistory)
				{
					restartHistory = new LinkedList<Long>();
				}
			} catch (Exception e)
			{
				Logger2.e("WnsProtect", "loadHistory() readObject Exception", e);
				appContext.deleteFile("restartHistory");
			}
			if (null != oi)
			{
				try
				{
					oi.close();
				} catch (Exception e)
				{
					Logger2.e("WnsProtect", "closeObject Exception", e);
				}
			}
		}
		return restartHistory;
	}

	/**
	 * Replaces the whole file with the given list in MODE_PRIVATE. Write errors are only logged,
	 * so a failed save just loses the update.
	 */
	public static void saveHistory(LinkedList<Long> restartHistory)
	{

		Context appContext = Global.getApplicationContext();
		if (appContext == null)
		{
			Logger2.e("WnsProtect", "saveHistory() Global.getApplicationContext() == null");
		} else
		{
			ObjectOutputStream os = null;
			try
			{
				FileOutputStream fos = appContext.openFileOutput("restartHistory", Context.MODE_PRIVATE);

				os = new ObjectOutputStream(new BufferedOutputStream(fos));
				os.writeObject(restartHistory);

			} catch (Exception e)
			{
				Logger2.e("WnsProtect", "writeObject Exception", e);
			}
			if (null != os)
			{
				try
				{
					os.close();
				} catch (Exception e)
				{
					Logger2.e("WnsProtect", "closeObject Exception", e);
				}
			}
		}
	}

}
