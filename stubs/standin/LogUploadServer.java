// Stand-in for the log SDK's upload server (the maker's). On 127.0.0.1 it takes each upload as
// the SDK's HttpUploadTask sends it, a POST whose body is the zip and whose headers name it
// (guid, project, version, filter, filename), keeps it, and answers as that server does.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipInputStream;

/**
 * start() listens on a free port, url() is the address to post to. received holds every upload
 * with the status it got: 200 "ok" for a zip with at least one entry, 253 "error: drop data for
 * NAME" for anything else, or failing (when not 0) with "busy".
 */
public class LogUploadServer {

    public static class Upload {
        public String method;
        /** The path with its query. */
        public String path;
        /** Header names in lower case. */
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;
        public int status;
    }

    public final List<Upload> received = new CopyOnWriteArrayList<>();
    public volatile int failing = 0;
    public HttpServer server;
    public int port;

    public LogUploadServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            Upload upload = new Upload();
            upload.method = exchange.getRequestMethod();
            upload.path = exchange.getRequestURI().toString();
            exchange.getRequestHeaders().forEach((k, v) -> upload.headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = exchange.getRequestBody()) {
                upload.body = in.readAllBytes();
            }
            String answer = answer(upload);
            received.add(upload);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(upload.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    /** Sets the upload's status and gives the text to answer. */
    public String answer(Upload upload) {
        upload.status = 200;
        if (failing != 0) {
            upload.status = failing;
            return "busy";
        } else if (!isZip(upload.body)) {
            upload.status = 253;
            return "error: drop data for " + upload.headers.get("filename");
        }
        return "ok";
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/upload";
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits until count uploads arrived or the time is up; the uploads so far. */
    public List<Upload> await(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (received.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return received;
    }

    public static boolean isZip(byte[] body) {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body))) {
            return zip.getNextEntry() != null;
        } catch (IOException e) {
            return false;
        }
    }
}
