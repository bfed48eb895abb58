/*
 * Volley request that decodes its response in two stages. LoganSquare first parses the body text
 * into the JSON model J, and the EntityParser then maps J to the entity E handed to the listener.
 * Requests are made through EntityBuilder, which checks the parser and type and adds the
 * api-version header. It then passes its collected method, url, listener, headers and params to
 * the constructor.
 */
package com.evretro.network;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.support.OkVolleyRequest;
import com.android.volley.support.ResponseListenerAdapter;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;

import java.io.IOException;
import java.util.Map;

public class EntityParserRequest<E,J> extends BaseOkVolleyRequest<E> {

    ParameterizedType<J> type;
    EntityParser<E,J> parser ;


    protected EntityParserRequest(EntityParser<E,J> parser,ParameterizedType<J> type, int method, String url, ResponseListenerAdapter<E> listener, Map<String, String> header, OkVolleyRequest.RequestParams params) {
        super(method, url, listener, header, params);
        if (parser == null || type == null)
            throw new NullPointerException("entityParser and jsonObjectClass can't be null");
        this.parser = parser;
        this.type = type;
        // A 15,000 ms timeout with zero retries, so a slow or failed call is reported once rather
        // than resent.
        setRetryPolicy(new DefaultRetryPolicy(15*1000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Every path that does not produce a non-null entity ends in an error. An empty body, a null
     * J, a null E or an IOException from LoganSquare all become a ParseError. A VolleyError thrown
     * by the parser is returned unchanged, so it keeps its own type.
     */
    @Override
    protected Response<E> parseNetworkResponse(NetworkResponse response) {
        String jbody = parseResponse(response);
        if (!TextUtils.isEmpty(jbody)) {
            try {
                J jo = LoganSquare.parse(jbody,type);
                if (jo != null) {
                    E entity = parser.parse(jo);
                    if (entity != null)
                        return Response.success(entity, HttpHeaderParser.parseCacheHeaders(response));
                }
            } catch (VolleyError volleyError) {
                return Response.error(volleyError);
            } catch (IOException e) {
                return Response.error(new ParseError());
            }
        }
        return Response.error(new ParseError());
    }

    public static class EntityBuilder<E,J> extends BaseOkVolleyRequest.BaseBuilder<E,EntityBuilder<E,J>> {

        EntityParser<E,J> parser;
        ParameterizedType<J> type;

        EntityBuilder(EntityParser<E,J> entityParser, ParameterizedType<J> jsonObjectClass, String url) {
            super(url);
            if(entityParser==null||jsonObjectClass==null)
                throw new NullPointerException("entityParser and type can't be null");
            type = jsonObjectClass;
            parser = entityParser;
        }

        /**
         * The Class overload wraps the class in a ParameterizedType, so both forms end in the same
         * null-checking constructor.
         */
        EntityBuilder(EntityParser<E,J> entityParser, Class<J> jsonObjectClass, String url) {
            this(entityParser, ConverterUtils.parameterizedTypeOf(jsonObjectClass), url);
        }

        public static <E,J> EntityBuilder<E,J> of(EntityParser<E,J> entityParser, ParameterizedType<J> type, String url) {
            return new EntityBuilder<E, J>(entityParser, type, url);
        }

        public static <E,J> EntityBuilder<E,J> of(EntityParser<E,J> entityParser, Class<J> jsonObjectClass, String url) {
            return new EntityBuilder<E, J>(entityParser, jsonObjectClass, url);
        }

        @Override
        public Request<E> build() {
            // Adds the api-version header on the builder before its headers map is handed to the
            // new request.
            withApiVersion();
            return new EntityParserRequest<E, J>(parser,type,method,url,listener,headers,params);
        }

    }
}
