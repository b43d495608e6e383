/*
 * Keeps a process-wide set of named time windows and persists the whole map to preferences as an
 * encoded serialized string after each change. The singleton loads that string in its constructor.
 * addTimer and removeTimer edit the map. checkTimers, given a listener, reports windows that are
 * open and removes and reports those that have ended. A key ending in * acts as a prefix pattern
 * for hasTimer and removeTimer.
 */
package wns.timer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.ByteUtil;
import app.util.FileUtils;
import app.wns.command.PrefsHelper;
import app.logging.Logger2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class TimerCenter {
    public static TimerCenter instance = new TimerCenter();
    public ConcurrentHashMap<String, TimerEntry> timers = new ConcurrentHashMap();

    public interface TimerListener {
        void onTimerFired(String key, boolean expired, boolean persistent);
    }

    public TimerCenter() {
        loadTimers();
    }
    public static TimerCenter getInstance() {
        return instance;
    }

    public synchronized boolean hasTimer(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else if (key.endsWith("*")) {
            // The bare key "*" becomes an empty prefix. Here it matches any stored timer, but in
            // removeTimer it removes nothing.
            return hasTimerWithPrefix(key.substring(0, key.length() - 1));
        } else {
            return hasExactTimer(key);
        }
    }

    public final boolean hasExactTimer(String key) {
        return this.timers.containsKey(key);
    }

    public final boolean hasTimerWithPrefix(String prefix) {
        for (String name : this.timers.keySet()) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty map returns null, so saveTimers deletes the preference entry instead of storing an
     * empty map.
     */
    public final String serializeTimers() {
        if (this.timers.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = FileUtils.serialize(this.timers);
            return bytes != null ? ByteUtil.encode(bytes) : null;
        } catch (IOException e) {
            Logger2.e("WnsTimerCenter", "", e);
            return null;
        }
    }


    public final void restoreTimers(String data) {
        try {
            ConcurrentHashMap map;
            byte[] bytes = ByteUtil.decode(data);
            // A decoded map that is empty leaves the current map in place. Decode and class errors
            // are only logged.
            if (!(bytes == null || (map = (ConcurrentHashMap) FileUtils.deserialize(bytes)) == null)) {
                if (map.size() > 0) {
                    this.timers = map;
                }
            }
        } catch (ClassNotFoundException | IOException e) {
            Logger2.e("WnsTimerCenter", "", e);
        }
    }

    public final void loadTimers() {
        String string = PrefsHelper.getString("WnsTimerCenter", "");
        if (!TextUtils.isEmpty(string)) {
            restoreTimers(string);
        }
    }

    public synchronized int removeTimer(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        } else if (key.endsWith("*")) {
            return removeTimersWithPrefix(key.substring(0, key.length() - 1));
        } else {
            TimerEntry remove = this.timers.remove(key);
            if (remove != null) {
                saveTimers();
            }
            // Returns -1 only when an exact key is absent. The pattern form returns how many
            // timers were removed, e.g. "a*" over a1, a2 and b removes 2 and saves once.
            return remove == null ? -1 : 0;
        }
    }

    public synchronized int removeTimersWithPrefix(String prefix) {
        int i;

        if (TextUtils.isEmpty(prefix)) {
            return 0;
        }
        i = 0;
        for (String name : this.timers.keySet()) {
            if (name.startsWith(prefix) && this.timers.remove(name) != null) {
                i++;
            }
        }
        if (i > 0) {
            saveTimers();
        }
        return i;
    }

    public final void saveTimers() {
        String serializeTimers = serializeTimers();
        SharedPreferences.Editor edit;
        if (TextUtils.isEmpty(serializeTimers)) {
            edit = PrefsHelper.remove("WnsTimerCenter");
        } else {
            edit = PrefsHelper.putString("WnsTimerCenter", serializeTimers);
        }
        edit.commit();
    }

    /**
     * Returns -1 for an empty key, a start not before the end (e.g. 1000 and 1000), or an end
     * already past. An existing timer with the same key is replaced.
     */
    public synchronized int addTimer(String key, long startTime, long endTime, boolean persistent) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        } else if (startTime >= endTime) {
            return -1;
        } else {
            if (endTime <= System.currentTimeMillis()) {
                return -1;
            }
            this.timers.put(key, new TimerEntry(key, startTime, endTime, persistent));
            saveTimers();
            return 0;
        }
    }

    public synchronized int checkTimers(TimerListener listener) {
        if (listener == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        boolean changed = false;
        int fired = 0;
        for (TimerEntry next : this.timers.values()) {
            // Windows that have not started are skipped. Removing while iterating is allowed
            // because the ConcurrentHashMap iterator is weakly consistent.
            if (now < next.startTime || now > next.endTime) {
                if (now > next.endTime) {
                    this.timers.remove(next.key);
                    listener.onTimerFired(next.key, true, next.persistent);
                    fired++;
                    changed = true;
                }
            } else {
                // An open window fires with expired false and stays stored, so it fires on every
                // check until it ends. The return value counts both kinds of callback.
                listener.onTimerFired(next.key, false, next.persistent);
                fired++;
            }
        }
        if (changed) {
            saveTimers();
        }
        return fired;
    }
}
