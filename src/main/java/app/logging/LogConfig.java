package app.logging;

import com.tencent.base.Global;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Where one side of the access library (client or service) writes its trace: a file a day,
 * NAME_yyyyMMdd.log, in the host's log folder (filesDir/log/wns without one). Files older than
 * KEEP_DAYS are dropped when logs are packed.
 */
public class LogConfig {
    public static final int KEEP_DAYS = 7;

    public final String name;

    public LogConfig(String name) {
        this.name = name;
    }

    public File getDir() {
        File dir = Global.getHostInterface() != null ? Global.getHostInterface().getLogDir() : null;
        if (dir == null) {
            dir = new File(Global.getContext().getFilesDir(), "log" + File.separator + "wns");
        }
        dir.mkdirs();
        return dir;
    }

    public File fileFor(long time) {
        return new File(getDir(), name + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time)) + ".log");
    }

    /** The trace files that make up dest's day: dest itself, or null when it was never written. */
    public File[] listFiles(File dest) {
        return dest.exists() ? new File[] {dest} : null;
    }

    /** Added to a packed file's name. */
    public String getSuffix() {
        return ".pack";
    }

    /** Deletes this side's trace files past KEEP_DAYS, except those given. */
    public void prune(File[] keep) {
        File[] files = getDir().listFiles();
        long oldest = System.currentTimeMillis() - KEEP_DAYS * 24L * 3600 * 1000;
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().startsWith(name + "_") && file.lastModified() < oldest && !Arrays.asList(keep).contains(file)) {
                file.delete();
            }
        }
    }
}
