package app.util.device;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

/**
 * 缓存进程名
 */
public class ProcessNameCache {

    public static String processName = "";

    /**
     * The first non-empty result is cached. A null or empty result is not cached, so the lookup
     * runs again on the next call.
     */
    public static String resolveProcessName(Context context, String prefix) {
        // Cache
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        String processNameFromCmdline = DeviceInfo.readCmdline(Process.myPid());

        // fall back to ActivityManager when cmdline is empty or does not match the prefix
        if (TextUtils.isEmpty(processNameFromCmdline)
                || !processNameFromCmdline.startsWith(prefix)) {
            processNameFromCmdline = DeviceInfo.getProcessNameByPid(context, Process.myPid());
        }
        processName = processNameFromCmdline;

        return processNameFromCmdline;
    }
}
