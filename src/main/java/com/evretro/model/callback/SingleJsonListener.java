/*
 * Checks a BaseJson answer's code. Code 0 is handed to the subclass's parse and its value goes to
 * onSuccess; any other code gives onFailure with the answer's msg.
 */
package com.evretro.model.callback;

import com.android.volley.VolleyError;
import com.android.volley.support.ResponseListenerAdapter;
import com.evretro.entity.json.BaseJson;

public abstract class SingleJsonListener<T, J extends BaseJson> extends ResponseListenerAdapter<J> {

    ResultCallback<T> callback;


    public SingleJsonListener(ResultCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract T parse(J data);

    public void handleResponse(J response) {
        // Needs a non-null callback and response, unlike onErrorResponse, which tolerates a null
        // callback.
        if (response.code == 0) {
            callback.onSuccess(parse(response));
        } else {
            callback.onFailure(response.msg, null);
        }
    }

    @Override
    public void onResponse(J response) {
        handleResponse(response);
    }


    @Override
    public void onErrorResponse(VolleyError ex) {
        if (callback != null) callback.onFailure(null, ex);
    }


}
