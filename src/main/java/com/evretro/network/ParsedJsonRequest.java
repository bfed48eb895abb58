/*
 * Volley request that parses the whole response body with LoganSquare into the JSON model type J
 * and delivers it as is. It is made through JsonBuilder, which checks the type, adds the
 * api-version header and forwards method, url, listener, headers and params.
 */
package com.evretro.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.support.OkVolleyRequest;
import com.android.volley.support.ResponseListenerAdapter;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;

import java.util.Map;

public class ParsedJsonRequest<J> extends BaseOkVolleyRequest<J> {

    ParameterizedType<J> type;

    protected ParsedJsonRequest(ParameterizedType<J> jsonClass, int method, String url, ResponseListenerAdapter<J> listener, Map<String, String> header, OkVolleyRequest.RequestParams params) {
        super(method, url, listener, header, params);
        type = jsonClass;
        // One 15-second attempt with no retries, the same policy as EntityParserRequest.
        setRetryPolicy(new DefaultRetryPolicy(15*1000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * An empty body or any exception from parsing becomes a ParseError. There is no null check
     * here, unlike EntityParserRequest, so a null J from LoganSquare is delivered as a success.
     */
    @Override
    protected Response<J> parseNetworkResponse(NetworkResponse response) {
        String jbody = parseResponse(response);
        if (!TextUtils.isEmpty(jbody)) {
            try {
                J jo = LoganSquare.parse(jbody,type);
                return Response.success(jo, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError());
            }
        }
        return Response.error(new ParseError());
    }

    public static class JsonBuilder<J> extends BaseBuilder<J,JsonBuilder<J>> {

        ParameterizedType<J> type;

        JsonBuilder(ParameterizedType<J> jsonObjectClass, String url) {
            super(url);
            if(jsonObjectClass==null)
                throw new NullPointerException("type can't be null");
            type = jsonObjectClass;
        }

        /**
         * The Class form wraps the class in a ParameterizedType and reuses the null-checking
         * constructor.
         */
        JsonBuilder(Class<J> jsonObjectClass, String url) {
            this(ConverterUtils.parameterizedTypeOf(jsonObjectClass), url);
        }

        public static <J> JsonBuilder<J> of(ParameterizedType<J> type, String url) {
            return new JsonBuilder<J>(type, url);
        }

        public static <J> JsonBuilder<J> of(Class<J> jsonObjectClass, String url) {
            return new JsonBuilder<J>(jsonObjectClass, url);
        }

        @Override
        public Request<J> build() {
            // Adds the api-version header before the headers map is passed to the new request.
            withApiVersion();
            return new ParsedJsonRequest<J>(type,method,url,listener,headers,params);
        }

    }

}
