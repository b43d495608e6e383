/*
 * Builds one Retrofit service over an OkHttp client and uses it to send feedback, custom data and
 * file uploads and to fetch members and categories. Every call runs on the RxJava io scheduler and
 * delivers its result to the observer on the Android main thread. Each request carries appId and
 * pid query parameters read from AiseConfig, plus a "data" parameter holding an encrypted string
 * built from the current time and either device parameters or an optional fid. The shared instance
 * is built lazily from a system property, and HttpLogger gathers the log lines of one exchange
 * before printing them.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /** System property: the API's base URL instead of https://api.aisee.qq.com (unset: that host). */
    public static final String API_PROPERTY = "aisee.api.url";

    /**
     * Stays null until the first getInstance call, which is the only place in the shown code that
     * assigns it.
     */
    public static ApiClient instance;

    /**
     * Retrofit proxy that every request method below calls through.
     */
    public ApiService service;

    /**
     * A base URL that has a path must end in "/", or Retrofit's baseUrl throws
     * IllegalArgumentException; a bare host such as the default is accepted.
     */
    public ApiClient(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        PlaceholderStripInterceptor placeholderStripInterceptor = new PlaceholderStripInterceptor();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
        okHttpClientBuilder.retryOnConnectionFailure(true);
        // As a network interceptor the logger sees the raw exchange on the wire, before the
        // application interceptors below change the response, and it sees each retry separately.
        okHttpClientBuilder.addNetworkInterceptor(loggingInterceptor);
        // Application interceptors run in the order they are added, so HeaderInterceptor sees the
        // request before PlaceholderStripInterceptor, and PlaceholderStripInterceptor sees the
        // response first.
        okHttpClientBuilder.addInterceptor(headerInterceptor);
        okHttpClientBuilder.addInterceptor(placeholderStripInterceptor);
        OkHttpClient client = okHttpClientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.baseUrl(baseUrl);
        service = builder.build().create(ApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client; the system property is
     * read only on that first call, and later changes to it have no effect.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(System.getProperty(API_PROPERTY, "https://api.aisee.qq.com"));
        }
        return instance;
    }

    /**
     * Encrypts the text "t=<millis>&<device params from Utils>" with RsaEncryptor, passing the
     * config's user agent value as its second argument. If encryption returns null, the "data"
     * entry is left out and the request still goes out with only appId and pid.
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
     * A null or empty fid gives the plain text "t=12345"; a fid of "abc" gives "t=12345&fid=abc".
     * The plain text is encrypted as in buildCommonParams, and "data" is omitted when encryption
     * returns null.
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

    /**
     * Serializes the body with Gson and logs the JSON at warn level before posting it. Only this
     * call uses the context-based common parameters rather than the fid form.
     */
    public void sendFeedback(Context context, FeedbackRequestBody body, RequestObserver<ResponseBody> observer) {
        String jsonstr = new com.google.gson.Gson().toJson(body);
        MobileLogger.warnTag("AISEE.ApiService", "feedbackbody" + jsonstr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);
        service.postFeedback(requestBody, buildCommonParams(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends no fid, so the encrypted text carries only the timestamp.
     */
    public void getMembers(Context context, RequestObserver<HttpResult<List<Member>>> observer) {
        service.getMembers(buildParamsWithFid(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The same observer is handed to the upload body and subscribed to the call, so one object
     * receives both the upload progress and the final response.
     */
    public void uploadFile(File file, UploadProgressObserver<ResponseBody> observer) {
        FileUploadRequestBody body = new FileUploadRequestBody(file, observer);
        service.uploadFile(MultipartBodies.buildPictureBody(file, body), buildParamsWithFid(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The tag is sent as the fid inside the encrypted "data" parameter.
     */
    public void uploadFileWithTag(File file, UploadProgressObserver<ResponseBody> observer, String tag) {
        FileUploadRequestBody body = new FileUploadRequestBody(file, observer);
        service.uploadAttachment(MultipartBodies.buildFileBody(file, body), buildParamsWithFid(tag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The params map is a new HashMap on each call, so adding shape=tree here changes only this
     * request.
     */
    public void getCategories(String fid, RequestObserver<HttpResult<List<Category>>> observer) {
        Map<String, String> params = buildParamsWithFid("");
        params.put("shape", "tree");
        service.getLevels(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The map is turned into a JSON string and nested as a string value, so {a=1} is sent as
     * {"custom":"{\"a\":\"1\"}"}. If put throws, the body is sent as {}.
     */
    public void sendCustomData(String fid, Map<String, String> param, RequestObserver<ResponseBody> observer) {
        String jsonStr = new com.google.gson.Gson().toJson(param);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("custom", jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
        service.postCustom(requestBody, buildParamsWithFid(fid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Posts through uploadSecFilter using the body form that includes source=0.
     */
    public void uploadPicture(final File mediaFile, UploadProgressObserver<ResponseBody> observer) {
        FileUploadRequestBody fileBody = new FileUploadRequestBody(mediaFile, observer);
        service.uploadSecFilter(MultipartBodies.buildSourceBody(mediaFile, fileBody), buildParamsWithFid(""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        /**
         * Holds the lines of the current exchange for this logger instance.
         */
        public StringBuilder buffer;

        private HttpLogger() {
            this.buffer = new StringBuilder();
        }

        @Override
        public void log(String message) {
            // Only a POST start line clears the buffer, so lines from any other request type are
            // added after whatever is already stored until the next POST.
            if (message.startsWith("--> POST")) {
                this.buffer.setLength(0);
            }

            // A line counts as JSON only when the whole line is wrapped in braces or brackets.
            // Such lines get their unicode escapes decoded and are then pretty-printed.
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                message = JsonFormatter.unescapeUnicode(message);
                message = JsonFormatter.formatJson(message);
            }

            buffer.append(message.concat("\n"));
            // The gathered exchange is printed as a single debug message once the end marker line
            // arrives.
            if (message.startsWith("<-- END HTTP")) {
                MobileLogger.debug(buffer.toString());
            }
        }
    }

}
