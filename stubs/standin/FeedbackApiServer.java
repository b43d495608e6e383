// Stand-in for the feedback SDK's API server (the maker's). On 127.0.0.1 it serves the seven
// endpoints the SDK calls (/levels, /members, /feedbacks, /custom, /upload, /upload-attach,
// /upload_secfilter): it decrypts each call's "data" parameter with the key pair it is given,
// keeps what it receives and answers from it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import okio.ByteString;

/**
 * start() listens on a free port; url() is the API base to give the SDK (ApiClient.API_PROPERTY),
 * publicKey() the key it must encrypt with. categories and members (JSON arrays) are what /levels
 * and /members answer. received holds every call; feedbacks the bodies of /feedbacks by the id
 * each got ("1", "2", ...); files the uploads of /upload and /upload_secfilter, which GET
 * /files/N serves back. A call whose data can't be decrypted gets code 512100 (decode error).
 */
public class FeedbackApiServer {

    public static class Call {
        public String method;
        public String path;
        /** The query parameters (appId, pid, shape ...). */
        public final Map<String, String> query = new HashMap<>();
        /** The decrypted data parameter (t, fid, userid ...). */
        public final Map<String, String> params = new HashMap<>();
        /** Multipart text fields, and file fields by name with their file names. */
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String body;
        public String answer;
    }

    public final KeyPair keys;
    public volatile String categories = "[]";
    public volatile String members = "[]";
    public final List<Call> received = new CopyOnWriteArrayList<>();
    public final Map<String, JsonObject> feedbacks = new HashMap<>();
    public final Map<String, String> customs = new HashMap<>();
    public final List<byte[]> files = new CopyOnWriteArrayList<>();
    public HttpServer server;
    public int port;

    public FeedbackApiServer(KeyPair keys) {
        this.keys = keys;
    }

    public static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public FeedbackApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
    }

    /** The calls to path so far, after waiting until there are count of them or the time is up. */
    public List<Call> await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (calls(path).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return calls(path);
    }

    public List<Call> calls(String path) {
        return received.stream().filter(c -> c.path.equals(path)).collect(Collectors.toList());
    }

    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.method = exchange.getRequestMethod();
        call.path = exchange.getRequestURI().getPath();
        call.query.putAll(form(exchange.getRequestURI().getRawQuery()));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readParts(call, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            call.body = new String(body, StandardCharsets.UTF_8);
        }
        byte[] answer;
        if (call.path.startsWith("/files/")) {
            answer = files.get(Integer.parseInt(call.path.substring(7)));
        } else {
            call.answer = answer(call);
            answer = call.answer.getBytes(StandardCharsets.UTF_8);
        }
        received.add(call);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public synchronized String answer(Call call) {
        if (!decrypt(call)) {
            return "{\"code\":512100,\"msg\":\"decode error\"}";
        }
        switch (call.path) {
            case "/levels":
                return "{\"code\":0,\"msg\":\"ok\",\"data\":" + categories + "}";
            case "/members":
                return "{\"code\":0,\"msg\":\"ok\",\"data\":" + members + "}";
            case "/feedbacks":
                String id = String.valueOf(feedbacks.size() + 1);
                feedbacks.put(id, new Gson().fromJson(call.body, JsonObject.class));
                return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"id\":\"" + id + "\"}}";
            case "/custom":
                customs.put(call.params.get("fid"), new Gson().fromJson(call.body, JsonObject.class).get("custom").getAsString());
                return "{\"code\":0,\"msg\":\"ok\"}";
            case "/upload":
                files.add(call.files.get("picByteData"));
                return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cdnUrl\":\"" + url() + "/files/" + (files.size() - 1) + "\"}}";
            case "/upload_secfilter":
                files.add(call.files.get("file"));
                int n = files.size() - 1;
                return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"videoId\":\"video-" + n + "\",\"playUrl\":\"" + url() + "/files/" + n + "\"}}";
            case "/upload-attach":
                return "{\"code\":0,\"msg\":\"ok\"}";
            default:
                return "{\"code\":512400,\"msg\":\"params error\"}";
        }
    }

    public boolean decrypt(Call call) {
        Map<String, String> params = params(call.query.get("data"));
        if (params != null) {
            call.params.putAll(params);
        }
        return params != null;
    }

    /** data = Base64 of RSA/PKCS#1 of the URL-encoded "k=v&..." text; null when it doesn't open. */
    public Map<String, String> params(String data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(data));
            return form(URLDecoder.decode(new String(plain, StandardCharsets.UTF_8), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** Splits a multipart/form-data body on its boundary into text fields and files. */
    public static void readParts(Call call, byte[] body, String boundary) {
        ByteString data = ByteString.of(body);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = data.indexOf(delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = data.indexOf(delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = data.indexOf("\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                call.files.put(name, content);
                call.fileNames.put(name, fileName);
            } else {
                call.fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    public static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
