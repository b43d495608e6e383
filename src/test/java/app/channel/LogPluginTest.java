package app.channel;

import static app.channel.DartSide.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.log.LogConfig;
import app.log.LogPaths;
import app.util.FileDeleter;
import io.flutter.embedding.engine.dart.DartExecutor.Reply;

/** flutter_base/log as Dart calls it: log lines into the log files, the zipped log folder shared. */
@RunWith(RobolectricTestRunner.class)
public class LogPluginTest {
    static final String CHANNEL = "flutter_base/log";
    Application app;
    File logDir;
    DartSide dart;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps each authority's roots in a static map; each test has its own files folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        logDir = new File(LogPaths.logFilePath(app));
        FileDeleter.delete(logDir);
        logDir.mkdirs();
        LogConfig.init(logDir.getPath(), false);
        dart = new DartSide(new LogPlugin());
    }

    void attach() {
        dart.engine.getPlugins().attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void eachLevelsLineLandsInTheLogFile() throws Exception {
        for (String level : new String[]{"d", "v", "e", "i"}) {
            assertFalse(dart.send(CHANNEL, level, args("tag", "net", "msg", "line " + level)).done);
        }
        String log = new String(Files.readAllBytes(logDir.listFiles()[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("DEBUG FlutterLog - [net]-line d"));
        assertTrue(log, log.contains("DEBUG FlutterLog - [net]-line v"));
        assertTrue(log, log.contains("ERROR FlutterLog - [net]-line e"));
        assertTrue(log, log.contains("INFO  FlutterLog - [net]-line i"));
    }

    @Test
    public void shareLogSendsTheZippedLogFolder() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("application/zip");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        attach();
        dart.send(CHANNEL, "i", args("tag", "t", "msg", "shared line"));

        Reply reply = dart.call(CHANNEL, "shareLog", null);

        assertNull(reply.code);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/zip", share.getType());
        Uri zip = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralretro.app.flutter.file_provider", zip.getAuthority());
        List<String> names = new ArrayList<>();
        assertEquals("/files/" + zip.getLastPathSegment(), zip.getPath());
        try (ZipInputStream entries = new ZipInputStream(new FileInputStream(new File(app.getFilesDir(), zip.getLastPathSegment())))) {
            for (ZipEntry e; (e = entries.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
        }
        assertEquals(1, names.size());
        assertTrue(names.get(0), names.get(0).matches("log/app_\\d{8}\\.log"));
    }

    /** Without a sharing app the worker's toast shows and Dart is answered; without an activity -1002; an empty line throws. */
    @Test
    public void nothingToShareWithAndNoActivity() throws Exception {
        assertEquals("-1002", dart.call(CHANNEL, "shareLog", null).code);

        attach();
        Reply reply = dart.call(CHANNEL, "shareLog", null);
        assertTrue(reply.done);
        assertNull(reply.code);
        assertTrue(ShadowToast.showedToast("没有能发送日志的App"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertThrows(IllegalArgumentException.class, () -> dart.send(CHANNEL, "d", args("tag", "t", "msg", "")));
    }
}
