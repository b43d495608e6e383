/*
 * Reports hardware figures (CPU count, maximum CPU frequency and total memory) and caches each one
 * in a static field after the first lookup. The frequency and memory come from system files read
 * through CommandRunner.
 */
package app.wup;

import android.text.TextUtils;

import app.shell.CommandRunner;
import app.logging.Logger2;

import java.io.BufferedReader;
import java.io.StringReader;

public class PerformanceUtil {
    public static volatile long maxCpuFreq;
    public static volatile long totalMemory;
    public static int cpuCount = 0;
    private static final String TAG = "PerformanceUtil";

    public static long getMaxCpuFreq() {
        if (maxCpuFreq != 0) {
            return maxCpuFreq;
        }
        // 0 means not yet read. Setting -1 first means a failed read is never retried, and later
        // or concurrent callers get -1.
        maxCpuFreq = -1L;
        BufferedReader r = null;
        try {
            String content = CommandRunner.execute("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", 500L);
            if (content == null) {
                return -1L;
            }
            r = new BufferedReader(new StringReader(content));
            String line = r.readLine();
            // An empty first line leaves the cached -1 in place.
            if (!TextUtils.isEmpty(line)) {
                maxCpuFreq = Long.parseLong(line);
            }
            long freq = maxCpuFreq;
            try {
                r.close();
                return freq;
            } catch (Throwable e) {
                Logger2.log(16, TAG, "", e);
                return freq;
            }
        } catch (Throwable e) {
            Logger2.log(16, TAG, "", e);
            if (r != null) {
                try {
                    r.close();
                } catch (Throwable e1) {
                    Logger2.log(16, TAG, "", e1);
                }
            }
            return -1L;
        }
    }

    public static int getCpuCount() {
        if (cpuCount == 0) {
            // availableProcessors is at least 1, so the cache is filled after the first call.
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
        return cpuCount;
    }

    public static long getTotalMemory() {
        if (totalMemory != 0) {
            return totalMemory;
        }
        totalMemory = -1L;
        try {
            String str = CommandRunner.execute("cat /proc/meminfo", 500L);
            if (str != null) {
                BufferedReader br = new BufferedReader(new StringReader(str), 8192);
                // The first line of /proc/meminfo is the total in kB, so the second token is
                // multiplied by 1024 to get bytes, e.g. MemTotal: 2048000 kB gives 2097152000.
                String memInfo = br.readLine();
                if (memInfo != null) {
                    String[] parts = memInfo.split("\\s+");
                    totalMemory = 1024 * Long.valueOf(parts[1]).longValue();
                }
                br.close();
            }
        } catch (Throwable e) {
            Logger2.log(16, TAG, "", e);
        }
        return totalMemory;
    }
}
