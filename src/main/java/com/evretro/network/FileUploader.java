/*
 * start sends one upload per distinct path, with this object as every request's listener, and each
 * success or error leads to finish. finish removes the path from pending under the lock. When
 * pending becomes empty, the call that emptied it builds the ordered list from results and calls
 * the callback. An empty path list calls back at once with an empty list and an empty map.
 */
package com.evretro.network;

import com.evretro.entity.OssUploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Uploads several files, one request each, and once every request has ended hands the results to
 * the callback: the uploaded files in the order of the given paths, and the same results by path.
 * A file that fails is left out; progress and each file's own result also go to the listener.
 */
public class FileUploader implements TransferListener {

    public interface UploadCallback {
        void onUploaded(List<OssUploadResult> uploaded, Map<String, OssUploadResult> pathMapping);
    }

    private final List<String> paths;
    private final TransferListener listener;
    private final UploadCallback callback;
    private final Set<String> pending;
    private final Map<String, OssUploadResult> results = new HashMap<>();

    FileUploader(List<String> paths, TransferListener listener, UploadCallback callback) {
        this.paths = paths;
        this.listener = listener;
        this.callback = callback;
        // A path given twice is uploaded once.
        pending = new LinkedHashSet<>(paths);
    }

    void start(ApiClient client, String token, String url) {
        if (pending.isEmpty()) {
            // finish(null) removes nothing from the empty set, so the callback gets an empty list
            // and an empty map.
            finish(null);
            return;
        }
        // The loop iterates over a copy, so a callback that arrives during the loop and calls
        // finish cannot change the set being walked.
        for (String path : new ArrayList<>(pending)) {
            client.upload(token, url, path, this);
        }
    }

    @Override
    public void onProgress(String path, long transferredLength, long totalLength) {
        if (listener != null) listener.onProgress(path, transferredLength, totalLength);
    }

    @Override
    public void onSuccess(String path, OssUploadResult result) {
        synchronized (this) {
            results.put(path, result);
        }
        if (listener != null) listener.onSuccess(path, result);
        finish(path);
    }

    @Override
    public void onError(String path, Throwable error) {
        if (listener != null) listener.onError(path, error);
        finish(path);
    }

    private void finish(String path) {
        List<OssUploadResult> uploaded = new ArrayList<>();
        synchronized (this) {
            pending.remove(path);
            if (!pending.isEmpty()) return;
            // The list follows the given paths, so a path given twice adds its result twice.
            // Example: paths a, b, a with only a uploaded gives a's result, then a's result again.
            for (String p : paths) {
                OssUploadResult result = results.get(p);
                if (result != null) uploaded.add(result);
            }
        }
        // The callback runs outside the lock, on whatever thread delivered the last result, and it
        // receives the results map itself, not a copy.
        if (callback != null) callback.onUploaded(uploaded, results);
    }
}
