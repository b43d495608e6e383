package com.tencent.aisee.proguard;

import app.logging.impl.MobileLogger;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.aisee.global.AiseConfig;
import com.tencent.aisee.network.model.Category;
import com.tencent.aisee.network.model.Member;
import com.tencent.aisee.network.request.FeedbackRequestBody;
import com.tencent.aisee.network.request.FileUploadRequestBody;
import com.tencent.aisee.network.response.HttpResult;

import h.b0;
import h.d0;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the single client used for every feedback endpoint, with its interceptors, timeouts and
 * query parameters.
 */
public class ApiService2 {

    public static ApiService2 instance;

    public ApiService service;

    public ApiService2(String baseUrl) {
        h.h0.a_2 loggingInterceptor = new h.h0.a_2(new HttpLogger());
        loggingInterceptor.c(h.h0.a_2.a_3.BASIC);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        PlaceholderStripInterceptor placeholderStripInterceptor = new PlaceholderStripInterceptor();
        h.x.b_2 okHttpClientBuilder = new h.x.b_2();
        // Three 15-second timeouts are set on the builder.
        okHttpClientBuilder.d(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.e(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.g(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.f(true);
        // All three interceptors added here run on every request made through service.
        okHttpClientBuilder.b(loggingInterceptor);
        okHttpClientBuilder.a(headerInterceptor);
        okHttpClientBuilder.a(placeholderStripInterceptor);
        h.x client = okHttpClientBuilder.c();
        k.n.b_2 builder = new k.n.b_2();
        builder.g(client);
        builder.b(k.r.a.a_2.d());
        builder.a(k.q.a.h_2.d());
        builder.c(baseUrl);
        service = builder.e().d(ApiService.class);
    }

    /**
     * Synchronized so concurrent first calls build only one client. The constructor stays public,
     * so callers can still build other instances with another base URL.
     */
    public static synchronized ApiService2 getInstance() {
        if (instance == null) {
            instance = new ApiService2("https://api.aisee.qq.com");
        }
        return instance;
    }

    /**
     * Builds "t=<millis>&" plus the common device parameters and encrypts the whole string into
     * "data". If encryption returns null, "data" is left out and only appId and pid are sent.
     */
    private Map<String, String> buildCommonParams(Context context) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appId", AiseConfig.getInstance().getDeviceId());
        queryMap.put("pid", String.valueOf(AiseConfig.getInstance().getTimeoutSeconds()));
        String timeStamp = String.format("t=%s", System.currentTimeMillis());
        String content = Utils.buildCommonParams(context);
        String param = timeStamp + "&" + content;
        String encrypted = RsaEncryptor.encryptParam(param, AiseConfig.getInstance().getUserAgent());
        if (encrypted != null) {
            queryMap.put("data", encrypted);
        }
        return queryMap;
    }

    /**
     * A null or empty fid yields "t=<millis>". Otherwise it yields "t=<millis>&fid=<fid>", for
     * example "t=123&fid=abc". As above, "data" is omitted when encryption returns null.
     */
    private Map<String, String> buildParamsWithFid(String fid) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appId", AiseConfig.getInstance().getDeviceId());
        queryMap.put("pid", String.valueOf(AiseConfig.getInstance().getTimeoutSeconds()));
        String param;
        if (!TextUtils.isEmpty(fid)) {
            param = String.format("t=%s&fid=%s", System.currentTimeMillis(), fid);
        } else {
            param = String.format("t=%s", System.currentTimeMillis());
        }
        String encrypted = RsaEncryptor.encryptParam(param, AiseConfig.getInstance().getUserAgent());
        if (encrypted != null) {
            queryMap.put("data", encrypted);
        }
        return queryMap;
    }

    public void sendFeedback(Context context, FeedbackRequestBody body, RequestObserver<d0> observer) {
        // The body is serialized to JSON here and sent as application/json together with the
        // encrypted common parameters.
        String jsonstr = new d.g.c.e_2().r(body);
        MobileLogger.warnTag("AISEE.ApiService", "feedbackbody" + jsonstr);
        b0 requestBody = b0.create(h.v.d("application/json; charset=utf-8"), jsonstr);
        service.postFeedback(requestBody, buildCommonParams(context))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    public void getMembers(Context context, RequestObserver<HttpResult<List<Member>>> observer) {
        service.getMembers(buildParamsWithFid(""))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    public void uploadFile(File file, UploadProgressObserver<d0> observer) {
        FileUploadRequestBody body = new FileUploadRequestBody(file, observer);
        service.uploadFile(MultipartBodies.buildPictureBody(file, body), buildParamsWithFid(""))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    public void uploadFileWithTag(File file, UploadProgressObserver<d0> observer, String tag) {
        FileUploadRequestBody body = new FileUploadRequestBody(file, observer);
        service.uploadAttachment(MultipartBodies.buildFileBody(file, body), buildParamsWithFid(tag))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    public void getCategories(String fid, RequestObserver<HttpResult<List<Category>>> observer) {
        // Adds "shape"="tree" on top of the encrypted parameters, which carry only the timestamp.
        Map<String, String> params = buildParamsWithFid("");
        params.put("shape", "tree");
        service.getLevels(params)
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    /**
     * The map is serialized to a JSON string first. That string is then stored as the string value
     * of "custom", not as a nested object.
     */
    public void sendCustomData(String fid, Map<String, String> param, RequestObserver<d0> observer) {
        String jsonStr = new d.g.c.e_2().r(param);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("custom", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        b0 requestBody = b0.create(h.v.d("application/json; charset=utf-8"), jsonBody.toString());
        service.postCustom(requestBody, buildParamsWithFid(fid))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    public void uploadPicture(final File mediaFile, UploadProgressObserver<d0> observer) {
        FileUploadRequestBody fileBody = new FileUploadRequestBody(mediaFile, observer);
        service.uploadSecFilter(MultipartBodies.buildSourceBody(mediaFile, fileBody), buildParamsWithFid(""))
                .i(e.b.p.a_2.a())
                .d(e.b.j.b.a_2.a())
                .a(observer);
    }

    /**
     * Collects all log lines of one exchange and emits them as a single block once the end marker
     * arrives.
     */
    public static class HttpLogger implements h.h0.a_2.b_2 {
        public StringBuilder buffer;

        private HttpLogger() {
            this.buffer = new StringBuilder();
        }

        @Override
        public void log(String message) {
            // Only a line starting with "--> POST" clears the buffer. Lines from other requests
            // are appended to whatever is already held.
            if (message.startsWith("--> POST")) {
                this.buffer.setLength(0);
            }

            // Only a line that both opens and closes like a JSON object or array is unescaped and
            // pretty-printed.
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonFormatter.unescapeUnicode(message);
                message = JsonFormatter.formatJson(message);
            }

            buffer.append(message.concat("\n"));
            if (message.startsWith("<-- END HTTP")) {
                MobileLogger.debug(buffer.toString());
            }
        }
    }

}
