// Stand-in for the Android host that starts the app (a phone) and for the Dart side of its screens.
// It boots the app under Robolectric with the project's manifest and resources (Application =
// CupidApplication; the app's own services are bound as Android binds them; external storage is
// mounted, as on a phone), starts the stand-in servers on loopback and points the app's settings
// at them, creates MainActivity, then reads
// `<channel> <method> <JSON arguments>` lines from standard input and hands each call to the plugin
// through the engine's messenger. It prints each reply ("<-"), each call the app makes toward Dart
// ("->") and the text of each screen of the app that is opened ("screen").
// Start: mvn -q test-compile exec:java (it runs on the test class path, so it lives in stubs/launcher)
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.activity.MainActivity;
import app.freeflow.server.SessionManager;
import net.fendalix.internal.ParseUtils;
import app.monitor.AccountService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.aisee.AiSee;
import com.tencent.aisee.proguard.ApiClient;

import evvanix.upload.FileUploadTask;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    static final String END = "\u0000end";
    static FeedbackApiServer feedback;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Before the app starts: the phone's storage mounted, the servers up and the settings pointing at them. */
    @BeforeClass
    public static void startServers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccessServer access = new AccessServer().start();
        LogUploadServer logs = new LogUploadServer().start();
        feedback = new FeedbackApiServer(FeedbackApiServer.newKeys()).start();
        System.setProperty(SessionManager.SERVER_PROPERTY, "127.0.0.1:" + access.port);
        System.setProperty(AccountService.LOG_SERVER_PROPERTY, "http://127.0.0.1:" + access.port);
        System.setProperty(FileUploadTask.URL_PROPERTY, logs.url());
        System.setProperty(ApiClient.API_PROPERTY, feedback.url());
        System.setProperty(AiSee.H5_PROPERTY, feedback.url() + "/h5");
        System.setProperty(ParseUtils.URL_PROPERTY, new ReportServer().start().url());
    }

    @Test
    public void run() throws Exception {
        AiSee.setPublicKey(feedback.publicKey());
        Application app = RuntimeEnvironment.getApplication();
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getEngine().getDartExecutor();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // the end of the input
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("started " + app.getClass().getName() + "; type <channel> <method> <JSON arguments>");

        Map<DartExecutor.Reply, String> pending = new LinkedHashMap<>();
        int sent = 0;
        long endAt = Long.MAX_VALUE;
        while (System.currentTimeMillis() < endAt && !(endAt != Long.MAX_VALUE && pending.isEmpty())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            for (; sent < dart.toDart.size(); sent++) {
                System.out.println("-> " + dart.toDart.get(sent));
            }
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                show(app, intent);
            }
            pending.entrySet().removeIf(e -> e.getKey().done && print(e.getValue(), e.getKey()));
            String line = lines.poll();
            if (END.equals(line)) {
                endAt = System.currentTimeMillis() + 20000; // answers still on their way
            } else if (line != null && !line.trim().isEmpty()) {
                String[] parts = line.trim().split("\\s+", 3);
                try {
                    Object arguments = parts.length > 2 ? toDart(JsonParser.parseString(parts[2]), null) : null;
                    pending.put(dart.call(parts[0], parts.length > 1 ? parts[1] : "", arguments), line);
                } catch (RuntimeException e) {
                    // the engine answers a handler's exception as the error "error"
                    System.out.println("<- " + line + ": error error: " + e.getMessage());
                }
            }
        }
        pending.values().forEach(line -> System.out.println("<- " + line + ": no reply"));
    }

    static boolean print(String line, DartExecutor.Reply reply) {
        String text = reply.notImplemented ? "not implemented" : reply.code != null
                ? "error " + reply.code + ": " + reply.message : "success " + new Gson().toJson(reply.value);
        System.out.println("<- " + line + ": " + text);
        return true;
    }

    /** A JSON value as the codec hands it to a plugin: whole numbers as Long, req_bytes as bytes. */
    static Object toDart(JsonElement json, String key) {
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toDart(e.getValue(), e.getKey())));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(toDart(e, null)));
            if ("req_bytes".equals(key)) {
                byte[] bytes = new byte[list.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = ((Number) list.get(i)).byteValue();
                }
                return bytes;
            }
            return list;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive value = json.getAsJsonPrimitive();
        if ("req_bytes".equals(key) && value.isString()) {
            return value.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (value.isNumber()) {
            double number = value.getAsDouble();
            return number == Math.rint(number) && Math.abs(number) < 9e18 ? (Object) value.getAsLong() : (Object) number;
        }
        return value.isBoolean() ? (Object) value.getAsBoolean() : value.getAsString();
    }

    /** Android opens the app's own screens; another app's intent is only named. */
    static void show(Application app, Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (!intent.getComponent().getPackageName().equals(app.getPackageName()) || !Activity.class.isAssignableFrom(type)) {
                throw new ClassNotFoundException();
            }
            Activity screen = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
            List<String> texts = new ArrayList<>();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("screen " + type.getSimpleName() + ": " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
        } catch (Exception e) {
            System.out.println("started " + intent);
        }
    }

    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
