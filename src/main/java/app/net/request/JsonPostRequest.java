/*
 * Sends one JSON POST on the calling thread and reports the outcome to an optional callback.
 * Subclasses supply the body through buildBody. execute opens the connection, writes the body as
 * UTF-8 and reads the reply text. It then releases the streams and the connection before handing a
 * code and text to notifyCallback.
 */
package app.net.request;

import app.log2.LogDispatcher;
import app.util.FileUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class JsonPostRequest {
    public interface ResultCallback {
        void onResult(int code, String error);
    }

    public final String url;

    public ResultCallback callback;

    public JsonPostRequest(String url) {
        this.url = url;
    }

    /**
     * Does network I/O on the calling thread, so callers must keep it off the Android main thread,
     * where the platform rejects network calls.
     */
    public void execute() {
        HttpURLConnection conn = null;
        InputStream is = null;
        DataOutputStream os = null;
        // Stays -1 when a failure happens before the status is read, for example a refused
        // connection.
        int resultCode = -1;
        String error = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);//禁止缓存
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            // Starts the query
            conn.connect();

            String bodyStr = buildBody();
            LogDispatcher.info("EVVANIX_BaseRequest", "doPost, bodyStr: " + bodyStr);
            byte[] buffer = bodyStr.getBytes("UTF-8");

            os = new DataOutputStream(conn.getOutputStream());
            os.write(buffer);
            os.flush();
            os.close();
            // Cleared after a successful close, so finally has no output stream left to handle.
            os = null;

            // The status is saved first because getInputStream throws for error statuses. A 500
            // reply therefore reports code 500, with the exception message as error instead of the
            // body.
            resultCode = conn.getResponseCode();

            is = conn.getInputStream();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // Each line gets a trailing \r\n, so a one-line reply "ok" yields error "ok\r\n". On
            // success, error holds the body.
            for (String line; (line = reader.readLine()) != null; ) {
                sb.append(line);
                sb.append("\r\n");
            }
            reader.close();
            error = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            error = e.getMessage();
        } catch (OutOfMemoryError err) {
            // Gives memory exhaustion its own code, 8100, apart from the -1 or HTTP status left by
            // other failures.
            resultCode = 8100;
            error = err.getMessage();
        } finally {
            FileUtils.closeQuietly(os);
            FileUtils.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        notifyCallback(resultCode, error);
    }

    public final void notifyCallback(int code, String error) {
        if (callback != null) {
            callback.onResult(code, error);
        }
    }

    public abstract String buildBody();
}
