/*
 * Receives transfer progress: bytes so far, the total length, and whether the transfer has
 * finished.
 */
package com.android.volley.support;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
