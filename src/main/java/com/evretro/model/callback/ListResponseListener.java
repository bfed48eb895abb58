/*
 * Adapts a Volley listener to a ListCallback. A response is cast to a list and passed on
 * unchanged, with no code check, and a Volley error becomes onFailure with a null message. With a
 * null callback, both paths do nothing.
 */
package com.evretro.model.callback;

import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;

import java.util.List;

public class ListResponseListener<T> extends ResponseListenerAdapter {

    private ListCallback<T> listener;


    public ListResponseListener(ListCallback<T> listener) {
        this.listener = listener;
    }

    public void handleList(List<T> results) {
        if (listener != null) {
            listener.onListSuccess(results);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleList((List<T>) response);
    }


    @Override
    public void onErrorResponse(VolleyError ex) {
        if (listener != null) listener.onFailure(null, ex);
    }


}
