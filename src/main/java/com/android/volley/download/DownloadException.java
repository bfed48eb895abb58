/*
 * A checked exception that carries a message and the underlying cause of a failed download.
 */
package com.android.volley.download;

/**
 * Why a download failed.
 */
public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
