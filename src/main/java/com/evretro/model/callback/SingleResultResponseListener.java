/*
 * SingleJsonListener for BaseSingleResultJson answers, whose value is the result field. Subclasses
 * may override extractResult to pick another value.
 */
package com.evretro.model.callback;

import com.evretro.entity.json.BaseSingleResultJson;

public class SingleResultResponseListener<T> extends SingleJsonListener <T,BaseSingleResultJson<T>>{

    public SingleResultResponseListener( ResultCallback<T> callback) {
        super(callback);
    }

    @Override
    protected T parse(BaseSingleResultJson<T> data) {
        return extractResult(data);
    }

    protected T extractResult(BaseSingleResultJson<T> response) {
        return response.result;
    }
}
