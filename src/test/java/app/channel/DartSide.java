package app.channel;

import com.tencent.aisee.AiSeeStart;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The Dart side of plugin tests: a new engine (the stand-in's) with the plugins added as
 * MainActivity adds them; calls go through its messenger as Dart's would.
 */
public class DartSide {
    public final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    public DartSide(FlutterPlugin... plugins) {
        for (FlutterPlugin plugin : plugins) {
            engine.getPlugins().add(plugin);
        }
    }

    /** Dart's call; the reply may come later (see answer). */
    public DartExecutor.Reply send(String channel, String method, Object arguments) {
        return engine.getDartExecutor().call(channel, method, arguments);
    }

    /** Dart's call, with the main looper run until it is answered. */
    public DartExecutor.Reply call(String channel, String method, Object arguments) throws InterruptedException {
        return answer(send(channel, method, arguments));
    }

    public static DartExecutor.Reply answer(DartExecutor.Reply reply) throws InterruptedException {
        AiSeeStart.until(() -> reply.done);
        return reply;
    }

    /** The calls the app made toward Dart on a channel. */
    public List<MethodCall> toDart(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (DartExecutor.Sent sent : engine.getDartExecutor().toDart) {
            if (sent.channel.equals(channel)) {
                calls.add(sent.call);
            }
        }
        return calls;
    }

    /** Arguments as Dart sends a map: key, value, key, value... */
    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
