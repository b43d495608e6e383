// Stand-in for the Flutter engine's DartExecutor, the engine's messenger. There is no Dart VM here:
// call() plays the Dart side's call on a channel and gives back its reply, and toDart records each
// call the app makes toward Dart. Arguments pass through the codec's rule for ints as the real
// StandardMessageCodec applies it: an int that fits in 32 bits arrives as Integer, else as Long.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DartExecutor implements BinaryMessenger {
    public final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    /** The calls the app made toward Dart, in order. */
    public final List<Sent> toDart = new CopyOnWriteArrayList<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        toDart.add(new Sent(channel, call));
    }

    /** Dart's call of method on channel; the reply is filled when the handler answers. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, decode(arguments)), reply);
        }
        return reply;
    }

    static Object decode(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            long n = ((Number) value).longValue();
            return n == (int) n ? (Object) (int) n : (Object) n;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(decode(e.getKey()), decode(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(decode(o));
            }
            return list;
        }
        return value;
    }

    public static final class Sent {
        public final String channel;
        public final MethodCall call;

        Sent(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }

        @Override
        public String toString() {
            return channel + " " + call;
        }
    }

    /** One call's reply as Dart gets it: a value, an error or not implemented, given once. */
    public static final class Reply implements MethodChannel.Result {
        public volatile boolean done;
        public volatile boolean notImplemented;
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile Object details;

        private void check() {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
        }

        @Override
        public void success(Object result) {
            check();
            value = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            check();
            code = errorCode;
            message = errorMessage;
            details = errorDetails;
            done = true;
        }

        @Override
        public void notImplemented() {
            check();
            notImplemented = true;
            done = true;
        }

        @Override
        public String toString() {
            if (!done) {
                return "(no reply yet)";
            }
            if (notImplemented) {
                return "not implemented";
            }
            return code != null ? "error " + code + ": " + message : "success " + value;
        }
    }
}
