/*
 * Callback that gets one successful value, plus ErrorListener's failure method.
 */
package com.evretro.model.callback;

public interface ResultCallback<T> extends ErrorListener {
    void onSuccess(T data);
}
