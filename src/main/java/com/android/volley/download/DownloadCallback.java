/*
 * Empty default methods let a caller override only the download events it needs; byte counts are
 * longs, so sizes beyond the int range fit.
 */
package com.android.volley.download;

/**
 * How a DownloadRequest goes, told on the main thread.
 */
public abstract class DownloadCallback {

    public void onStart(int downloadId, long totalBytes) {
    }

    public void onProgress(int downloadId, long bytesRead, long totalBytes) {
    }

    public void onRetry(int downloadId) {
    }

    public void onSuccess(int downloadId, String filePath) {
    }

    public void onFailure(int downloadId, DownloadException cause) {
    }
}
