package com.tencent.aisee.proguard;

import app.logging.impl.MobileLogger;
import h.a0;
import h.c0;
import h.d0;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Response interceptor that rewrites empty JSON values to null. For example, a body of
 * {"a":"","b":[]} becomes {"a":null,"b":null}.
 */
public class PlaceholderStripInterceptor implements h.u {

    public String emptyStringPlaceholder;
    public String emptyObjectPlaceholder;
    public String emptyArrayPlaceholder;

    public String nullPlaceholder;

    /**
     * Each placeholder keeps its leading colon so only member values are matched, not bare array
     * elements.
     */
    public PlaceholderStripInterceptor() {
        emptyStringPlaceholder = ":\"\"";
        emptyObjectPlaceholder = ":{}";
        emptyArrayPlaceholder = ":[]";

        nullPlaceholder = ":null";
    }

    @Override
    public c0 intercept(h.u.a_2 chain) throws IOException {
        a0 request = chain.request();
        try {
            c0 response = chain.a(request);
            d0 body = response.a();
            if (body != null) {
                String strBody = body.n();
                MobileLogger.warn(strBody);
                h.v mediaType = body.g();
                // The original body has been consumed, so the response is rebuilt with a new one.
                if (!strBody.contains(emptyStringPlaceholder)) {
                    body = d0.i(mediaType, strBody);
                    c0.a_2 builder = response.o();
                    builder.b(body);
                    response = builder.c();
                } else {
                    // Replacement is plain text matching, not JSON parsing, so a matching sequence
                    // is rewritten wherever it appears in the body.
                    String newStrBody = strBody
                            .replace(emptyStringPlaceholder, nullPlaceholder)
                            .replace(emptyObjectPlaceholder, nullPlaceholder)
                            .replace(emptyArrayPlaceholder, nullPlaceholder);
                    body = d0.i(mediaType, newStrBody);
                    c0.a_2 builder = response.o();
                    builder.b(body);
                    response = builder.c();
                }
                return response;
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chain.a(request);
    }
}
