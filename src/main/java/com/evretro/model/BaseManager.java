/*
 * Gives the data managers shared plumbing for talking to the back end and for running local work
 * through the same request queue. Each manager keeps the application context, the database helper
 * and the request client. Subclasses take a builder from requestSingle, requestQuery, requestPage,
 * requestList or requestSingleRaw, add their own parameters and HTTP method, then build it and add
 * it to requestQueue. The typeOf helpers give the JSON parser the full generic wrapper type.
 * Database work goes through enqueue, which wraps a BackgroundTask in a local request so that its
 * produce and onResult steps follow the queue's parse-then-deliver order.
 */
package com.evretro.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.support.SimpleLocalRequest;
import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.BaseQueryPageJson;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ListResponseListener;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.QueryPageResponseListener;
import com.evretro.model.callback.QueryResponseListener;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.SingleResultResponseListener;
import com.evretro.network.ApiClient;
import com.evretro.network.EntityParser;
import com.evretro.network.EntityParserRequest;
import com.evretro.network.ParsedJsonRequest;
import com.evretro.util.JsonUtils;
import com.evretro.util.ParameterizedTypeImpl;

import java.util.List;

public abstract class BaseManager {

    /**
     * Every URL in the subclasses is built from this host when the class is initialised, so
     * changing it later has no effect on URLs already built. A setting: runs and tests set it to
     * the back end's replacement (stubs/com/evretro/stub/StubServer) before any manager is made,
     * through the system property evretro.serverHost.
     */
    public static String serverHost = System.getProperty("evretro.serverHost", "server.example");
    protected final Context appContext;
    protected final DatabaseManager dbHelper;
    protected final ApiClient requestQueue;

    /**
     * Unlike the JsonBuilder helpers, this one passes the reply through parser, which turns the
     * BaseQueryJson<J> wrapper into a List<E> before the listener sees it. A null callback leaves
     * no listener, and a null record sends a null token. The HTTP method is left for the caller to
     * set.
     */
    static <E, J> EntityParserRequest.EntityBuilder<List<E>, BaseQueryJson<J>> requestList(EntityParser<List<E>, BaseQueryJson<J>> parser, Class<J> jClass, String url, NoteRecord record, ListCallback<E> callback) {
        EntityParserRequest.EntityBuilder<List<E>, BaseQueryJson<J>> builder = EntityParserRequest.EntityBuilder.of(parser, BaseManager.queryTypeOf(jClass), url);
        builder.listener(callback == null ? null : new ListResponseListener<>(callback));
        return builder.addAuthorization(record != null ? record.getToken() : null);
    }

    /**
     * A two-step unit of local work: produce() computes a value, and onResult() receives that
     * value once the queue delivers it.
     */
    interface BackgroundTask<T> {

        T produce();

        void onResult(T result);

    }

    // Runs produce() through the request queue and hands its result to onResult()
    private static class LocalRequest<T> extends SimpleLocalRequest<T> {

        BackgroundTask<T> callback;

        LocalRequest(BackgroundTask<T> callback) {
            this(null, callback);
        }

        LocalRequest(String url, BackgroundTask<T> callback) {
            super(url, null);
            this.callback = callback;
        }

        @Override
        protected void deliverResponse(T response) {
            // The field is copied to a local so that the null test and the call see the same
            // reference.
            BackgroundTask<T> rcallback = callback;
            if (rcallback != null) {
                rcallback.onResult(response);
            }
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            BackgroundTask<T> rcallback = callback;
            return Response.success(rcallback == null ? null : rcallback.produce(), null);
        }

    }

    protected BaseManager(Context appContext) {
        // Only the application context is kept, so a manager does not hold on to an Activity that
        // was passed in.
        this.appContext = appContext.getApplicationContext();
        dbHelper = DatabaseManager.getInstance(appContext);
        requestQueue = ApiClient.getInstance(appContext);
        JsonUtils.parse((String) null, (Class<?>) null);
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onPrepare() {
    }

    /**
     * A null task is dropped without error. Otherwise the task is wrapped with no URL and queued
     * like any network request.
     */
    protected <T> void enqueue(BackgroundTask<T> callback) {
        if (callback != null) {
            requestQueue.add(new LocalRequest<>(callback));
        }
    }

    /**
     * Class objects lose their generic arguments, so the wrapper class and the element class are
     * combined into one parameterized type that LoganSquare can parse, for example
     * BaseQueryPageJson<BaseCommentJson>.
     */
    protected static <J> ParameterizedType<BaseQueryPageJson<J>> pageTypeOf(Class<J> jClass) {
        return ConverterUtils.parameterizedTypeOf(ParameterizedTypeImpl.create(BaseQueryPageJson.class, jClass));
    }

    /**
     * The body is parsed straight into jClass with no wrapper type and no listener. A null record
     * sends a null token.
     */
    protected static <J> ParsedJsonRequest.JsonBuilder<J> requestSingleRaw(Class<J> jClass, String url, NoteRecord record) {
        return ParsedJsonRequest.JsonBuilder
                .of(jClass, url)
                .addAuthorization(record == null ? null : record.getToken());
    }

    /**
     * Paging is sent as request parameters: page 2 with rowPerPage 20 sends pageNo=2 and
     * pageSize=20. The HTTP method is not set here, and the builder is returned unbuilt so that
     * callers can add more parameters.
     */
    protected static <J> ParsedJsonRequest.JsonBuilder<BaseQueryPageJson<J>> requestPage(Class<J> jClass, String url, NoteRecord record, int page, int rowPerPage, PageCallback<J> callback) {
        ParsedJsonRequest.JsonBuilder<BaseQueryPageJson<J>> builder = ParsedJsonRequest.JsonBuilder.of(pageTypeOf(jClass), url);
        builder.addAuthorization(record == null ? null : record.getToken());
        builder.addParam("pageNo", page);
        builder.addParam("pageSize", rowPerPage);
        builder.listener(callback != null ? new QueryPageResponseListener<>(callback) : null);
        return builder;
    }

    /**
     * Follows the same pattern as pageTypeOf, but for the BaseQueryJson list wrapper.
     */
    protected static <J> ParameterizedType<BaseQueryJson<J>> queryTypeOf(Class<J> jClass) {
        return ConverterUtils.parameterizedTypeOf(ParameterizedTypeImpl.create(BaseQueryJson.class, jClass));
    }

    /**
     * The listener, if any, is a QueryResponseListener around callback; a null callback means no
     * listener.
     */
    protected static <J> ParsedJsonRequest.JsonBuilder<BaseQueryJson<J>> requestQuery(Class<J> jClass, String url, NoteRecord record, ListCallback<J> callback) {
        ParsedJsonRequest.JsonBuilder<BaseQueryJson<J>> builder = ParsedJsonRequest.JsonBuilder.of(queryTypeOf(jClass), url);
        builder.addAuthorization(record == null ? null : record.getToken());
        builder.listener(callback != null ? new QueryResponseListener<>(callback) : null);
        return builder;
    }

    protected static <J> ParameterizedType<BaseSingleResultJson<J>> singleTypeOf(Class<J> jClass) {
        return ConverterUtils.parameterizedTypeOf(ParameterizedTypeImpl.create(BaseSingleResultJson.class, jClass));
    }

    /**
     * The reply is parsed as BaseSingleResultJson<J> and reported through a
     * SingleResultResponseListener. Callers choose the method and any extra parameters before
     * build().
     */
    protected static <J> ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<J>> requestSingle(Class<J> jClass, String url, NoteRecord record, ResultCallback<J> callback) {
        ParsedJsonRequest.JsonBuilder<BaseSingleResultJson<J>> builder = ParsedJsonRequest.JsonBuilder.of(singleTypeOf(jClass), url);
        builder.addAuthorization(record == null ? null : record.getToken());
        builder.listener(callback != null ? new SingleResultResponseListener<>(callback) : null);
        return builder;
    }

    /**
     * Gives one preference file name per user: uid 42 gives user_42_data_pref, and a null record
     * gives null.
     */
    protected static String userPrefName(NoteRecord record) {
        return record == null ? null : String.format("user_%1$s_data_pref", record.getUid());
    }

}
