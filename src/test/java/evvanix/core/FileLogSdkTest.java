package evvanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.log.writer.LogWriterManager;
import app.log.writer.XlogLoader;
import app.log2.LogDispatcher;
import app.pelvomex.LogFileManager;
import app.store.prefs.MultiProcessPreferences;
import app.store.prefs.SdkPreferences;
import app.store.prefs.SdkPrefs;
import app.util.ByteUtil;
import app.wup.compress.CompressorFactory;
import app.wup.crypto.ConfigCryptor;
import evvanix.command.CommandDispatcher;
import evvanix.core.push.PushCommandParser;
import evvanix.upload.FileUploadTask;
import evvanix.upload.UploadManager;
import evvanix.util.DateUtils;
import lib.logging.sdk.base.config.SdkConfig;
import standin.LogUploadServer;

/** The file-log SDK started as the app starts it (core init, post init), with the stand-in upload server. */
@RunWith(RobolectricTestRunner.class)
public class FileLogSdkTest {
    Application app;
    LogUploadServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the SDK's statics outlive a test in this sandbox: start it as a new process would
        SdkLauncher.coreInited.set(false);
        SdkLauncher.postInited.set(false);
        LogFileManager.logHomeDir = null;
        SdkPreferences.SdkPreferencesHolder.instance = new SdkPreferences();
        MultiProcessPreferences.MultiProcessPreferencesHolder.instance = new MultiProcessPreferences();
        LogWriterManager.writers.clear();
        UploadManager.INSTANCE.commandList.clear();
        UploadManager.isUploading.set(false);
        UploadManager.lastEnqueueTimes.clear();
        UploadManager.lastWifiTriggerTime = 0;
        wifi(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new LogUploadServer().start();
        System.setProperty(FileUploadTask.URL_PROPERTY, server.url());

        LogDispatcher.enabled = true;
        SdkLauncher.coreInit(app, app.getPackageName(), "1.0.0", "guid-1", null);
        SdkLauncher.postInit();
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(CommandDispatcher.getInstance().receiver);
        SdkPrefs.config = SdkConfig.DEFAULT;
        server.stop();
        System.clearProperty(FileUploadTask.URL_PROPERTY);
    }

    void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the upload worker's queued work, then the log thread's, and what they queued, have run. */
    void settle() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            UploadManager.getWorker(UploadManager.INSTANCE).postDelayed(() -> LogWriterManager.runAfterFlush(done::countDown), 0);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    File[] logs(String part) {
        return LogFileManager.getLogHomeDir().listFiles((dir, name) -> name.endsWith(".qlog") && name.contains(part));
    }

    /** A log file's text read back: the first line is the file's key, then a chunk a line. */
    static String read(byte[] file) {
        String[] lines = new String(file, StandardCharsets.UTF_8).split("\n");
        byte[] key = ByteUtil.decode(lines[0]);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].isEmpty()) {
                byte[] chunk = ConfigCryptor.desDecrypt(ByteUtil.decode(lines[i]), key);
                text.append(new String(CompressorFactory.zipCompressor.decompress(chunk), StandardCharsets.UTF_8));
            }
        }
        return text.toString();
    }

    static Map<String, byte[]> unzip(byte[] zip) throws Exception {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.put(e.getName(), in.readAllBytes());
            }
        }
        return entries;
    }

    @Test
    public void aLoggedLineIsReadBackFromItsFileAfterFlush() throws Exception {
        // once configured the SDK tries the native writer, which can't load here: it keeps the Java one
        SdkLauncher.coreInited.set(false);
        SdkPrefs.config = new SdkConfig(true, false, SdkConfig.DEFAULT.logDirCapacity, false, false);
        SdkLauncher.coreInit(app, app.getPackageName(), "1.0.0", "guid-1", null);
        assertFalse(XlogLoader.INSTANCE.isLoaded());
        assertEquals(0, LogWriterManager.getWriterType());

        LogWriterManager.INSTANCE.log(5, null, 3, "Net", "hello file log");
        CountDownLatch flushed = new CountDownLatch(1);
        LogWriterManager.runAfterFlush(flushed::countDown);
        assertTrue(flushed.await(10, TimeUnit.SECONDS));

        File[] files = logs("_info_#ALLTOGETHER_1.3_");
        assertEquals(1, files.length);
        String text = read(Files.readAllBytes(files[0].toPath()));
        assertTrue(text, text.contains("\t3\tNet\t") && text.endsWith("\thello file log\n"));
    }

    @Test
    public void oldLogsAreRemovedAndTheLegacyFolderIsMovedIn() throws Exception {
        File home = LogFileManager.getLogHomeDir();
        String prefix = LogFileManager.getProcessTag() + "_1.0.0_info_#ALLTOGETHER_1.3_";
        long day = 24L * 3600 * 1000;
        File old = new File(home, prefix + DateUtils.formatTimestamp(System.currentTimeMillis() - 10 * day) + ".qlog");
        File recent = new File(home, prefix + DateUtils.formatTimestamp(System.currentTimeMillis() - 3 * day) + ".qlog");
        File legacy = new File(new File(app.getFilesDir(), "pangolin"), prefix + DateUtils.formatTimestamp(System.currentTimeMillis()) + ".qlog");
        File sdcardDir = new File(Environment.getExternalStorageDirectory(), "ExampleCo/Pangolin/" + app.getPackageName());
        sdcardDir.mkdirs();
        for (File f : new File[] {old, recent, legacy}) {
            Files.write(f.toPath(), new byte[] {1});
        }

        // what the next start does
        UploadManager.INSTANCE.restoreUnfinishedUploads();
        settle();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertFalse(legacy.exists());
        assertTrue(new File(home, legacy.getName()).exists());
        assertFalse(sdcardDir.exists());
    }

    @Test
    public void aPushCommandFromTheFeedbackConsoleUploadsTheMatchingLogs() throws Exception {
        LogWriterManager.INSTANCE.log(5, null, 3, "Net", "to be uploaded");
        LogWriterManager.INSTANCE.log(5, null, 1, "Net", "verbose, not asked for");
        settle();
        File log = logs("_info_")[0];

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.tencent.aisee.cmd.out")
                .putExtra("aisee_cmd", "{\"responseType\":\"0\"}")
                .putExtra("aisee_cmd_data", "{\"c\":\"3\",\"info\":\"feedback-1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        LogUploadServer.Upload upload = server.await(1, 10000).get(0);
        assertEquals(200, upload.status);
        assertEquals("feedback-1", upload.headers.get("filter"));
        assertEquals(app.getPackageName(), upload.headers.get("project"));
        Map<String, byte[]> entries = unzip(upload.body);
        assertEquals(entries.keySet().toString(), 2, entries.size());
        String uploaded = null;
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            if (e.getKey().endsWith("/" + log.getName())) {
                uploaded = read(e.getValue());
            } else {
                assertTrue(e.getKey(), e.getKey().contains("_useraction_#DEVICEPROPERTIES_"));
            }
        }
        assertNotNull(entries.keySet().toString(), uploaded);
        assertTrue(uploaded.endsWith("\tto be uploaded\n"));

        // the uploaded log left the log home (moved, not copied); the command's result is kept there
        await(() -> !log.exists() && logs("#COMMANDRESULT").length == 1);
        assertTrue(logs("_verbose_")[0].exists());
        String result = read(Files.readAllBytes(logs("#COMMANDRESULT")[0].toPath()));
        assertTrue(result, result.contains("searchTag=feedback-1&rspCode=200&rspMsg=ok"));
    }

    @Test
    public void theUploadResultReachesTheCommandsListener() throws Exception {
        LogWriterManager.INSTANCE.log(5, null, 4, "Net", "for the listener");
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        UploadManager.INSTANCE.enqueueCommandAsync(PushCommandParser.parse("c=3&info=listener"),
                (status, result) -> results.add(status + " " + result), null, true);
        assertEquals("2 rspCode=200&rspMsg=ok", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aFailedUploadStaysQueuedAndIsRestoredAfterARestart() throws Exception {
        LogWriterManager.INSTANCE.log(5, null, 3, "Net", "retried");
        server.failing = 500;
        ShadowLooper logLooper = shadowOf(LogWriterManager.getLogHandler().getLooper());
        logLooper.pause();
        UploadManager.INSTANCE.enqueueCommandAsync(PushCommandParser.parse("c=3&info=retry"), null, null, true);
        await(() -> !logLooper.isIdle());
        logLooper.idle();
        // failed once: saved with its retry count, the retry waits on the log thread
        await(() -> String.valueOf(SdkPrefs.getSavedUploadCommands()).contains("c=3&info=retry;7;1;"));
        assertEquals(500, server.received.get(0).status);

        // the process ends before the retry; the next one restores the command and uploads it
        LogWriterManager.getLogHandler().removeMessages(1001);
        UploadManager.INSTANCE.commandList.clear();
        logLooper.unPause();
        server.failing = 0;
        UploadManager.INSTANCE.restoreUnfinishedUploads();
        assertEquals(200, server.await(2, 10000).get(1).status);
        assertEquals("retry", server.received.get(1).headers.get("filter"));
    }

    @Test
    public void afterTheRetryFailsTooTheLogsGoBackAndTheListenerHearsOfIt() throws Exception {
        LogWriterManager.INSTANCE.log(5, null, 3, "Net", "kept");
        server.failing = 500;
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        UploadManager.INSTANCE.enqueueCommandAsync(PushCommandParser.parse("c=3&info=gone"),
                (status, result) -> results.add(status + " " + result), null, true);
        String result = results.poll(10, TimeUnit.SECONDS);
        assertTrue(result, result.startsWith("1 rspCode=500&rspMsg=Server returned HTTP response code: 500"));
        assertEquals(2, server.received.size());
        assertTrue(read(Files.readAllBytes(logs("_info_")[0].toPath())).endsWith("\tkept\n"));
        assertTrue(UploadManager.INSTANCE.commandList.isEmpty());
    }

    @Test
    public void wifiStartsAPendingUploadOnce() throws Exception {
        wifi(false);
        LogWriterManager.INSTANCE.log(5, null, 3, "Net", "waits for wifi");
        UploadManager.INSTANCE.enqueueCommandAsync(PushCommandParser.parse("c=3&info=wifi"), null, null, true);
        settle();
        assertTrue(server.received.isEmpty());

        wifi(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.await(1, 10000).size());
        long triggered = UploadManager.getLastWifiTriggerTime();
        assertTrue(triggered > 0);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(triggered, UploadManager.getLastWifiTriggerTime());
        assertEquals(1, server.received.size());
    }
}
