/*
 * A GET request that is never cached and always runs at immediate priority. It hands delivered
 * responses to an adapter, which is also registered as its error listener. Headers and params are
 * final and keep Volley's defaults. Parsing a network response yields null.
 */
package com.android.volley.support;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * 无网络请求,但需要处理数据
 * 不受缓存影响
 */
public class SimpleLocalRequest<T> extends Request<T> {

  ResponseListenerAdapter<T> listener;

  public SimpleLocalRequest(ResponseListenerAdapter<T> responseListenerAdapter) {
    // The default URL is the time since boot in milliseconds as a string, for example "5123400",
    // so requests made in different milliseconds get different URLs.
    this("" + SystemClock.elapsedRealtime(), responseListenerAdapter);
  }

  public SimpleLocalRequest(String url, ResponseListenerAdapter<T> responseListenerAdapter) {
    super(
        Method.GET,
        url,
        responseListenerAdapter);
    super.setShouldCache(false);

    listener = responseListenerAdapter;
  }

  @Override public Priority getPriority() {
    return Priority.IMMEDIATE;
  }

  @Override protected void deliverResponse(T response) {
    // The adapter comes straight from the constructor and may be null, in which case the response
    // is dropped.
    if (listener != null) {
      listener.onResponse(response);
    }
  }

  @Override public final Map<String, String> getHeaders() throws AuthFailureError {
    return super.getHeaders();
  }

  @Override protected final Map<String, String> getParams() throws AuthFailureError {
    return super.getParams();
  }

  @Override protected Response<T> parseNetworkResponse(NetworkResponse response) {
    return null;
  }
}
