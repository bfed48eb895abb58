/*
 * Single abstract type combining Volley's success and error listeners, so one object can serve as
 * both.
 */
package com.android.volley.support;

import com.android.volley.Response;

public abstract class ResponseListenerAdapter<T> implements Response.ErrorListener, Response.Listener<T> {
}
