/*
 * Logs every outgoing URL at debug level and sends each request on with an added JSON Content-Type
 * header. A form body is first rebuilt field by field, keeping the request method, before the
 * header is added. Any other body, or no body, passes through untouched apart from the header.
 */
package com.tencent.aisee.proguard;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("Aisee", request.url().toString());

        if (request.body() instanceof FormBody) {
            // 按原表单字段重新构建请求体
            FormBody.Builder newForm = new FormBody.Builder();
            FormBody oldForm = (FormBody) request.body();
            for (int i = 0; i < oldForm.size(); i++) {
                // addEncoded copies the already encoded name and value as they are, so fields are
                // not encoded a second time.
                newForm.addEncoded(oldForm.encodedName(i), oldForm.encodedValue(i));
            }
            Request.Builder builder = request.newBuilder().method(request.method(), newForm.build());
            builder.addHeader("Content-Type", "application/json; charset=UTF-8");
            return chain.proceed(builder.build());
        } else {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Content-Type", "application/json; charset=UTF-8");
            return chain.proceed(builder.build());
        }
    }
}
