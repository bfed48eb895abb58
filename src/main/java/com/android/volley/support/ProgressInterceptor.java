/*
 * Intercepts OkHttp calls and, once the response arrives, swaps the body for a
 * ProgressResponseBody. This happens when the shared listener map holds a ProgressListener under
 * the request's full URL string; other responses pass through unchanged.
 */
package com.android.volley.support;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    private final Map<String, ProgressListener> listenerMap;

    public ProgressInterceptor(Map<String, ProgressListener> listenerMap) {
        this.listenerMap = listenerMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        String url = request.url().toString();
        // The lookup key is the exact text of request.url(), including any query string, so
        // listeners must be registered under that same string.
        if (listenerMap != null && !listenerMap.isEmpty() && listenerMap.get(url) != null) {
            return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), listenerMap, url)).build();
        }
        return originalResponse;
    }
}
