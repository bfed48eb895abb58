/*
 * A DownloadException with no cause, used for a network-type mismatch rather than a transfer
 * failure.
 */
package com.android.volley.download;

/**
 * The download waits: the device is not on a network type that the request allows.
 */
public class NetworkTypeMissMatchException extends DownloadException {

    public NetworkTypeMissMatchException(String message) {
        super(message, null);
    }
}
