/*
 * Failure method shared by every callback interface here; msg or cause may be null.
 */
package com.evretro.model.callback;

public interface ErrorListener {

    void onFailure(String msg, Throwable cause);

}
