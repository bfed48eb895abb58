/*
 * Calls for several paths can interleave, so the path argument, not the order of calls, tells
 * which file an event concerns.
 */
package com.evretro.network;

import com.evretro.entity.OssUploadResult;

/**
 * Follows one file's upload, keyed by its local path: bytes sent so far, then either the stored
 * result or the error.
 */
public interface TransferListener {

    void onProgress(String path, long transferredLength, long totalLength);

    void onSuccess(String path, OssUploadResult result);

    void onError(String path, Throwable error);
}
