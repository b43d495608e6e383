/*
 * One named time window with start and end in epoch milliseconds, plus a persistent flag. It is
 * Serializable so TimerCenter can store its map.
 */
package wns.timer;

import java.io.Serializable;

public final class TimerEntry implements Serializable {
    public boolean persistent;
    public long endTime;
    public long startTime;
    public String key;

    public TimerEntry(String key, long startTime, long endTime, boolean persistent) {
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.persistent = persistent;
    }
}
