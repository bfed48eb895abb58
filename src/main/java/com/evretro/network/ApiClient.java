/*
 * A lazily created singleton owns a started Volley RequestQueue, with a disk cache under the app
 * cache directory, and a table of running downloads. Volley requests go through add. Uploads
 * either build a FileUploadRequest or are handed to FileUploader. Plain calls and downloads use
 * NetworkClient's OkHttp client instead. Each download runs on its own thread and posts every
 * callback to the main looper. The downloads map is shared between those threads and
 * cancelDownload, which ends a download just by removing its id.
 */
package com.evretro.network;

import android.content.Context;

import com.android.volley.support.ProgressListener;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.support.SimpleLocalRequest;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.evretro.entity.OssUploadResult;
import com.android.volley.download.DownloadException;
import com.android.volley.download.DownloadRequest;
import com.android.volley.download.NetworkTypeMissMatchException;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * The app's one request queue: the managers' Volley requests and file uploads, and plain OkHttp
 * calls on NetworkClient's client.
 */
public class ApiClient {

    private static ApiClient instance;

    private final RequestQueue queue;

    private ApiClient(Context context) {
        // A real network is built once and wrapped, so every request except a local one goes
        // through the HurlStack.
        final Network network = new BasicNetwork(new HurlStack());
        queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new Network() {
            @Override
            public NetworkResponse performRequest(Request<?> request) throws VolleyError {
                // A local request goes nowhere: it does its work in parseNetworkResponse, on the
                // queue's own thread.
                if (request instanceof SimpleLocalRequest) {
                    return new NetworkResponse(new byte[0]);
                }
                return network.performRequest(request);
            }
        });
        // The queue starts its dispatch threads here, so requests added later run without any
        // further call.
        queue.start();
    }

    public static ApiClient getInstance(Context context) {
        // The lock makes the first creation happen once even with concurrent callers. Only the
        // application context is kept, so the singleton holds on to no activity.
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient(context.getApplicationContext());
            }
        }
        return instance;
    }

    /** Download progress of the request keyed by url, reported through the shared network client. */
    public void addProgressListener(String url, ProgressListener listener) {
        NetworkClient.getInstance().addListener(url, listener);
    }

    public void removeProgressListener(String url) {
        NetworkClient.getInstance().removeListener(url);
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }

    public void cancelAll(Object tag) {
        // This cancels only Volley requests in the queue carrying this tag. OkHttp calls and
        // downloads run outside the queue and are not affected.
        queue.cancelAll(tag);
    }

    /**
     * Uploads one file through the upload policy at url; the token goes in the Authorization
     * header.
     */
    public Request<OssUploadResult> upload(String token, String url, String path, TransferListener listener) {
        return add(new FileUploadRequest.FileUploadBuilder(url, path)
                .addAuthorization(token)
                .setListener(listener)
                .build());
    }

    /**
     * Uploads every file, then calls back once with those uploaded (see FileUploader).
     */
    public void upload(String token, String url, List<String> paths, TransferListener listener, FileUploader.UploadCallback callback) {
        new FileUploader(paths, listener, callback).start(this, token, url);
    }

    public void upload(String token, String url, File[] files, TransferListener listener, FileUploader.UploadCallback callback) {
        // Each file becomes its absolute path in array order, and the callback's uploaded list
        // follows that order.
        List<String> paths = new ArrayList<>(files.length);
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        upload(token, url, paths, listener, callback);
    }

    /**
     * Runs an OkHttp call on the caller's thread; null when it could not be made.
     */
    public Response execute(okhttp3.Request request) {
        try {
            // Any IOException, such as a failed connection, becomes null. A response with an error
            // status is still returned, and the caller must close it.
            return NetworkClient.getInstance().client.newCall(request).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /** The downloads running, by id: their urls. */
    private final Map<Integer, String> downloads = new ConcurrentHashMap<>();

    public boolean isDownloading(String url) {
        // A null url is never reported as downloading, and the lookup scans every running entry.
        return url != null && downloads.containsValue(url);
    }

    /** Stops the download of that id; it reports no more. */
    public void cancelDownload(int downloadId) {
        // Removing the id makes the copy loop stop at its next check. It also suppresses onSuccess
        // and onFailure, since both fire only when remove still finds the id.
        downloads.remove(downloadId);
    }

    /**
     * Downloads the request's url into its file on a thread of its own, on NetworkClient's client,
     * telling its callback on the main thread; on a network type the request does not allow it
     * fails with NetworkTypeMissMatchException.
     */
    public void addDownloadRequest(final DownloadRequest request) {
        final int id = request.getDownloadId();
        final Handler main = new Handler(Looper.getMainLooper());
        ConnectivityManager cm = (ConnectivityManager) request.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // When there is no active network, or it is not connected, the type is 0. A mask ANDed
        // with 0 is always 0, so an offline request always fails here. Any connected type other
        // than Wi-Fi counts as mobile.
        int type = network == null || !network.isConnected() ? 0
                : network.getType() == ConnectivityManager.TYPE_WIFI ? DownloadRequest.NETWORK_WIFI : DownloadRequest.NETWORK_MOBILE;
        if ((request.getAllowedNetworkTypes() & type) == 0) {
            main.post(() -> request.getDownloadCallback().onFailure(id, new NetworkTypeMissMatchException("network type " + type)));
            return;
        }
        // The id is registered before the thread starts, so isDownloading is true at once, and a
        // cancel issued before the first read already takes effect.
        downloads.put(id, request.getUrl());
        new Thread(() -> {
            okhttp3.Request get = new okhttp3.Request.Builder().url(request.getUrl()).build();
            try (Response response = NetworkClient.getInstance().client.newCall(get).execute()) {
                // A status outside 2xx becomes an IOException and so an onFailure, and onStart is
                // never sent.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                // contentLength is -1 when the server sends no length, and that value is passed as
                // is to onStart and to every onProgress.
                final long total = response.body().contentLength();
                main.post(() -> request.getDownloadCallback().onStart(id, total));
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(request.getDestinationFilePath())) {
                    // The id is checked after each read, so a cancel stops writing within one
                    // 8192-byte buffer.
                    for (int n; (n = in.read(buffer)) != -1 && downloads.containsKey(id); ) {
                        out.write(buffer, 0, n);
                        // done is a final copy of the running total for the lambda. Example: reads
                        // of 8192 and then 1808 bytes post 8192, then 10000.
                        final long done = read += n;
                        main.post(() -> request.getDownloadCallback().onProgress(id, done, total));
                    }
                }
                // Success is reported only if the id was still registered, so a cancelled download
                // ends without a callback.
                if (downloads.remove(id) != null) main.post(() -> request.getDownloadCallback().onSuccess(id, request.getDestinationFilePath()));
            } catch (final IOException e) {
                if (downloads.remove(id) != null) main.post(() -> request.getDownloadCallback().onFailure(id, new DownloadException(e.getMessage(), e)));
            }
        }, "download-" + id).start();
    }
}
