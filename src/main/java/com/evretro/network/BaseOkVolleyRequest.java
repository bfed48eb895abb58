/*
 * Base for the app's Volley requests: it passes everything to OkVolleyRequest and keeps its own
 * copy of the url, while its builder offers a helper that adds the api-version header.
 */
package com.evretro.network;

import com.android.volley.support.OkVolleyRequest;
import com.android.volley.support.ResponseListenerAdapter;

import java.util.Map;

public abstract class BaseOkVolleyRequest<T> extends OkVolleyRequest<T> {

    String url;

    protected BaseOkVolleyRequest(int method, String url, ResponseListenerAdapter<T> listener, Map<String, String> header, OkVolleyRequest.RequestParams params) {
        super(method, url, listener, header, params);
        this.url = url;
    }

    /**
     * B is the concrete builder type, so chained calls keep returning the subclass builder.
     */
    public static class BaseBuilder<T, B extends BaseBuilder<T, B>> extends OkVolleyRequest.Builder<T, B> {

        public BaseBuilder(String url) {
            super(url);
        }

        public B withApiVersion() {
            return addHeader("api-version", "1.92");
        }

    }

}
