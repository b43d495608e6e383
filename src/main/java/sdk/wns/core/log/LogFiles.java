package sdk.wns.core.log;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.logging.LogConfig;
import app.logging.Logger2;
import app.util.FileDeleter;
import app.wns.command.PrefsHelper;
import sdk.wns.base.log.LogTracer;

/**
 * The access library's trace logs: every line goes to the logger and to this side's trace file.
 * The client and the service each write their own files (CLIENT_CONFIG, SERVICE_CONFIG); an
 * upload packs the service's files of a time span. The trace level mask is the preference
 * "wns.trace.level" (all levels when unset).
 */
public class LogFiles implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final LogConfig CLIENT_CONFIG = new LogConfig("wns_client");
    public static final LogConfig SERVICE_CONFIG = new LogConfig("wns_service");

    public LogTracer fileTracer;

    public void trace(int level, String tag, String message, Throwable t) {
        Logger2.log(level, tag, message, t);
        if (fileTracer != null) {
            fileTracer.log(level, Thread.currentThread(), System.currentTimeMillis(), tag, message, t);
        }
    }

    /** Every line is written as it comes; nothing waits. */
    public void flush() {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (fileTracer != null) {
            fileTracer.setLevelMask(PrefsHelper.getInt("wns.trace.level", 63));
        }
    }

    public static File getLogFilePath() {
        return SERVICE_CONFIG.getDir();
    }

    public static void writeTagToFile(File file, String text) {
        try (Writer out = new FileWriter(file, true)) {
            out.write(text);
        } catch (IOException e) {
            Logger2.e("LogFiles", "write " + file, e);
        }
    }

    /** A zip of the service's trace files of the days from end - span to end; null when none. */
    public static File prepareReportLogFileByTime(long end, long span) {
        List<File> files = new ArrayList<>();
        for (long day = end - span; day < end + 24L * 3600 * 1000; day += 24L * 3600 * 1000) {
            File file = SERVICE_CONFIG.fileFor(Math.min(day, end));
            if (file.exists() && !files.contains(file)) {
                files.add(file);
            }
        }
        File zip = new File(getLogFilePath(), "report_" + end + ".zip");
        return !files.isEmpty() && FileDeleter.zip(files.toArray(new File[0]), zip) ? zip : null;
    }

    public static String printTimeStr(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
