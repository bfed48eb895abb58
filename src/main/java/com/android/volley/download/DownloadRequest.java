/*
 * Describes one download and is filled only through the nested Builder, since the fields have
 * getters but no setters. The defaults allow both network types and leave the other fields null or
 * 0.
 */
package com.android.volley.download;

import android.content.Context;

/**
 * A file download that ApiClient runs: the url into the destination file, on the allowed network
 * types only (1 mobile, 2 Wi-Fi, a bit mask), telling the callback how it goes.
 */
public class DownloadRequest {

    /**
     * Bit flags combined with |: Wi-Fi only is 2, and both is 1 | 2 = 3.
     */
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * Defaults to 3, which allows mobile and Wi-Fi.
     */
    private int allowedNetworkTypes = NETWORK_MOBILE | NETWORK_WIFI;
    private Context context;
    private DownloadCallback downloadCallback;
    private String destinationFilePath;
    private int downloadId;
    private String url;

    public int getAllowedNetworkTypes() {
        return allowedNetworkTypes;
    }

    public Context getContext() {
        return context;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public String getDestinationFilePath() {
        return destinationFilePath;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        /**
         * types is a mask of the NETWORK_ flags; 0 stores a mask with no flag set.
         */
        public Builder allowedNetworkTypes(int types) {
            request.allowedNetworkTypes = types;
            return this;
        }

        public Builder context(Context context) {
            request.context = context;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.downloadCallback = callback;
            return this;
        }

        public Builder destinationFilePath(String path) {
            request.destinationFilePath = path;
            return this;
        }

        public Builder downloadId(int id) {
            request.downloadId = id;
            return this;
        }

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        /**
         * Returns the one request this builder fills, not a copy, so setter calls after build
         * still change it and a second build returns the same object.
         */
        public DownloadRequest build() {
            return request;
        }
    }
}
