/*
 * Remembers push timestamps in two forms, both held by the singleton and guarded by its lock. Per
 * uin, a list of seen addTime values is cached in a map and saved as a serialized object in a file
 * under the app's files directory. Separately, one last-push time per key is kept through
 * PrefsHelper. The first time getPushTime finds nothing for a key, it moves a legacy value from
 * the "wns_data" preferences into that store.
 */
package wns.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.base.Global;
import com.tencent.base.util.ProcessUtils;

import app.util.FileDeleter;
import app.util.SingletonHolder;
import app.wns.command.PrefsHelper;
import app.logging.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * push请求过滤器
 * 按uin记录已收到push的addTime，并存在设备上，用于过滤重复push
 */
public class PushFilter {
    public Map<Long, LinkedList<Long>> seenTimes = new HashMap<Long, LinkedList<Long>>(); // uin->seenTimes
    /**
     * Includes the process name, so each process keeps its own seen-list files.
     */
    public static final String cachePrefix
            = "push_time_cache_" + ProcessUtils.getProcessName(Global.getApplicationContext()) + "_";
    public static final SingletonHolder<PushFilter> instanceHolder = new SingletonHolder<PushFilter>() {
        @Override
        public PushFilter create() {
            return new PushFilter();
        }
    };

    public PushFilter() {
    }

    public static PushFilter getInstance() {
        return instanceHolder.get();
    }

    /**
     * Keeps at most 100 entries and drops the oldest, so adding a 101st value removes the head.
     * The whole list is rewritten to disk after each new value, while a repeated value changes
     * nothing. Errors are printed and swallowed.
     */
    public synchronized void recordSeen(long uin, long ts) {
        try {
            LinkedList<Long> seenList = getSeenList(uin);
            if (!seenList.contains(ts)) {
                seenList.add(ts);
                if (seenList.size() > 100) {
                    seenList.remove(0);
                }

                saveSeenList(uin, seenList);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Loads each uin's list at most once. Even an empty list from a missing or unreadable file is
     * cached, so later calls never read the file again.
     */
    public final LinkedList<Long> getSeenList(long uin) {
        LinkedList<Long> seenList = seenTimes.get(uin);
        if (seenList == null) {
            seenList = loadSeenList(uin);
            if (seenList == null) {
                seenList = new LinkedList<Long>();
            }

            seenTimes.put(uin, seenList);
        }

        return seenList;
    }

    public final File cacheFile(long uin) {
        File dir = Global.getApplicationContext().getFilesDir();
        if (dir == null) {
            // With no files directory there is no file, and the list lives in memory only.
            return null;
        }
        File file = new File(dir, cachePrefix + uin);
        return file;
    }

    public synchronized boolean isSeen(long uin, long ts) {
        try {
            return getSeenList(uin).contains(ts);
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public final LinkedList<Long> loadSeenList(long uin) {
        try {
            File file = cacheFile(uin);
            if (file != null) {
                Object list = FileDeleter.readObject(file);
                // A stored object of another type throws ClassCastException, which is caught and
                // treated like a missing file.
                return (LinkedList<Long>) list;
            }
        } catch (Exception e) {
            Logger2.log(16, "PushFilter", "", e);
        }
        return null;
    }

    public final void saveSeenList(long uin, LinkedList<Long> seenList) {
        File file = cacheFile(uin);
        if (file != null) {
            FileDeleter.writeObject(file, seenList);
        }
    }

    /**
     * 获取存于SP中的push时间戳
     **/
    public synchronized long getPushTime(String uin) {
        long pushTime = PrefsHelper.getLong(pushTimeKey(uin), 0);

        // Zero means nothing is stored for this key. The legacy value is not per uin, so once it
        // has moved under the first key that asks for it, other keys read 0.
        if (0 == pushTime) {
            Logger2.log(android.util.Log.INFO, "PushFilter", "check key 'pushTime'", null);

            SharedPreferences preferences = Global.getContext().getSharedPreferences("wns_data", Context.MODE_PRIVATE);
            pushTime = preferences.getLong("pushTime", 0);
            if (pushTime > 0) {
                setPushTime(uin, pushTime);
                preferences.edit().remove("pushTime").commit();
            }
        }
        Logger2.log(android.util.Log.INFO, "PushFilter", "getPushTime pushTime = " + pushTime + ",uin=" + uin, null);

        return pushTime;
    }

    public final String pushTimeKey(String uin) {
        return "push_time_" + uin;
    }

    /**
     * 将服务器返回的最新push时间戳存于SP
     **/
    public synchronized void setPushTime(String uin, long pushTime) {
        Logger2.log(android.util.Log.INFO, "PushFilter", "set pushTime = " + pushTime + ",uin=" + uin, null);
        PrefsHelper.putLong(pushTimeKey(uin), pushTime).commit();
    }
}
