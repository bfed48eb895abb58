/*
 * Forwards Volley results straight to a ResultCallback with no code check. The typed response goes
 * to onSuccess and errors go to onFailure with a null message. A null callback is ignored.
 */
package com.evretro.model.callback;

import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;

public class ResultResponseListener<T> extends ResponseListenerAdapter<T> {
    ResultCallback<T> listener;

    public ResultResponseListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError ex) {
        if (listener != null) listener.onFailure(null, ex);
    }

    @Override
    public void onResponse(T response) {
        if (listener != null) listener.onSuccess(response);
    }

}
