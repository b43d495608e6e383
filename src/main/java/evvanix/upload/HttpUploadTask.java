/*
 * Posts a file's raw bytes to a URL on the thread that runs this task. After the upload it reports
 * a numeric state and a "rspCode=…&rspMsg=…" string to the callback. doUpload sets state to 1
 * while running, then to 2 on success, 6 on a drop-data reply, 3 on any other reply or any
 * exception, and 5 when cancelled has been set. configureConnection must run before the body is
 * written, because it turns the params into request headers.
 */
package evvanix.upload;

import app.log2.LogDispatcher;
import app.logs.task.TaskListener;
import app.logs.task.TaskState;
import com.example.logsdk.lib.util.Preconditions;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUploadTask extends TaskState {

    // params
    public final String url;
    public final File file;
    public final Map params;
    public final TaskListener callback;
    // inner state
    public volatile boolean cancelled = false;
    public volatile HttpURLConnection connection;

    public HttpUploadTask(String url, File file, Map params, TaskListener callback) {
        this.url = url;
        this.file = file;
        Preconditions.checkNotNull(params);
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String rspStr = doUpload();
        // The callback is given this task as the source, the final state, and the response summary
        // built by doUpload.
        TaskState.notifyListener(this.callback, this, state, rspStr);
    }

    public final String doUpload() {
        LogDispatcher.debug("EVVANIX_HttpUploadTask", "doUpload, url:" + url + ", mFile: " + file);
        // Stays 0 if the failure happens before a response code is read, so a bad URL reports
        // "rspCode=0".
        int rspCode = 0;
        DataOutputStream dos = null;
        InputStream stream = null;
        InputStream responseStream = null;
        state = 1;
        connection = null;
        String rsp = "";
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            configureConnection(connection);
            connection.setRequestMethod("POST");
            // A null or missing file still sends a POST, only with an empty body.
            if (file != null && file.exists()) {
                LogDispatcher.debug("EVVANIX_HttpUploadTask", "upload file size: " + file.length());
                dos = new DataOutputStream(connection.getOutputStream());
                stream = new BufferedInputStream(new FileInputStream(file));
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer, 0, buffer.length)) != -1) {
                    dos.write(buffer, 0, n);
                }
            }
            rspCode = connection.getResponseCode();
            // HttpURLConnection throws here for error codes such as 500; the catch then records
            // state 3 and keeps rspCode=500.
            responseStream = connection.getInputStream();
            StringBuilder sb = new StringBuilder();
            int ch;
            while ((ch = responseStream.read()) != -1) {
                sb.append((char) ch);
            }
            String responseMsg = sb.toString();
            // state is a volatile field, so other threads can see the outcome code while this
            // method runs.
            state = toResultCode(rspCode, responseMsg);
            rsp = "rspCode=" + rspCode + "&rspMsg=" + responseMsg;
        } catch (Throwable th) {
            LogDispatcher.errorWithThrowable("EVVANIX_HttpUploadTask", "doUpload", th);
            state = 3;
            rsp = "rspCode=" + rspCode + "&rspMsg=" + th.getMessage();
        } finally {
            // Each close catches its own IOException, so a failure on one stream still lets the
            // later streams close and the connection disconnect.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LogDispatcher.errorWithThrowable("EVVANIX_HttpUploadTask", "doUpload, stream.close(): ", e);
                }
            }
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    LogDispatcher.errorWithThrowable("EVVANIX_HttpUploadTask", "doUpload, dos.close(): ", e);
                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (IOException e) {
                    LogDispatcher.errorWithThrowable("EVVANIX_HttpUploadTask", "doUpload, responseStream.close(): ", e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Checked after cleanup, so a cancelled flag set by another thread replaces whatever
        // outcome the upload reached.
        if (cancelled) {
            state = 5;
        }
        LogDispatcher.info("EVVANIX_HttpUploadTask", "doUpload, result: " + rsp + ", mFile: " + file);
        return rsp;
    }

    /**
     * For example, 200 gives 2; 253 with "error: drop data for x" gives 6; 253 with any other
     * text, or any other code, gives 3.
     */
    public static byte toResultCode(int rspCode, String rspMsg) {
        if (rspCode == 200) {
            return 2;
        }
        if (rspCode == 253 && rspMsg.startsWith("error: drop data for")) {
            return 6;
        }
        return 3;
    }

    public final void configureConnection(HttpURLConnection connection) {
        connection.setReadTimeout(5000);
        connection.setConnectTimeout(5000);
        connection.setDoInput(true);     //允许输入输出流
        connection.setDoOutput(true);
        connection.setUseCaches(false);    //不允许使用缓存
        connection.setRequestProperty("Charset", "utf-8");
        connection.setRequestProperty("connection", "keep-alive");
        connection.setRequestProperty("Content-Type", "multipart/form-data");

        if (params == null) {
            return;
        }
        // Each param becomes a request header and replaces a fixed header with the same key; a
        // non-String key or value throws ClassCastException, which doUpload catches as state 3.
        for (Object obj : params.entrySet()) {
            Map.Entry header = (Map.Entry) obj;
            connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
    }

}
