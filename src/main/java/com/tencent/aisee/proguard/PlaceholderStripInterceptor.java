/*
 * Reads each response body into a string, logs it, and rebuilds the response with a body in which
 * empty JSON values written as "", {} or [] after a colon are replaced by null. Gson then reads
 * those fields as null instead of empty values. Any exception is printed and rethrown.
 */
package com.tencent.aisee.proguard;

import app.logging.impl.MobileLogger;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class PlaceholderStripInterceptor implements Interceptor {

    /**
     * Matching is plain text with no JSON parsing, so a value written with a space after the
     * colon, such as "a": "", is not matched. The same character sequences inside string values
     * are also replaced.
     */
    public String emptyStringPlaceholder;
    public String emptyObjectPlaceholder;
    public String emptyArrayPlaceholder;

    public String nullPlaceholder;

    public PlaceholderStripInterceptor() {
        emptyStringPlaceholder = ":\"\"";
        emptyObjectPlaceholder = ":{}";
        emptyArrayPlaceholder = ":[]";

        nullPlaceholder = ":null";
    }

    /**
     * body.string() reads the whole body into memory and closes the original. The rebuilt body
     * reuses the original content type. For example, {"name":"","list":[]} becomes
     * {"name":null,"list":null}.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            if (body != null) {
                String strBody = body.string();
                // Logs every response body in full at warn level.
                MobileLogger.warn(strBody);
                MediaType mediaType = body.contentType();
                // The original body has been consumed, so the response is rebuilt with a new one.
                if (!strBody.contains(emptyStringPlaceholder)
                        && !strBody.contains(emptyObjectPlaceholder)
                        && !strBody.contains(emptyArrayPlaceholder)) {
                    body = ResponseBody.create(mediaType, strBody);
                    Response.Builder builder = response.newBuilder();
                    builder.body(body);
                    response = builder.build();
                } else {
                    String newStrBody = strBody
                            .replace(emptyStringPlaceholder, nullPlaceholder)
                            .replace(emptyObjectPlaceholder, nullPlaceholder)
                            .replace(emptyArrayPlaceholder, nullPlaceholder);
                    body = ResponseBody.create(mediaType, newStrBody);
                    Response.Builder builder = response.newBuilder();
                    builder.body(body);
                    response = builder.build();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // Reached only when the response has no body; the request is then sent a second time and
        // that new response is returned unchanged.
        return chain.proceed(request);
    }
}
