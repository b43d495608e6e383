package com.tencent.aisee.proguard;

import android.util.Log;

import h.a0;
import h.c0;

import java.io.IOException;

public class HeaderInterceptor implements h.u {
    @Override
    public c0 intercept(h.u.a_2 chain) throws IOException {
        a0 request = chain.request();
        Log.d("Aisee", request.h().toString());

        if (request.a() instanceof h.q) {
            // 按原表单字段重新构建请求体
            h.q.a_2 newForm = new h.q.a_2();
            h.q oldForm = (h.q) request.a();
            for (int i = 0; i < oldForm.c(); i++) {
                newForm.b(oldForm.a(i), oldForm.b(i));
            }
            a0.a_2 builder = request.g().e(request.f(), newForm.c());
            builder.a("Content-Type", "application/json; charset=UTF-8");
            return chain.a(builder.b());
        } else {
            a0.a_2 builder = request.g();
            builder.a("Content-Type", "application/json; charset=UTF-8");
            return chain.a(builder.b());
        }
    }
}
