/*
 * Records the result of an object upload: the object key plus the ETag and x-oss-request-id header
 * values. Those values come either from a header map or from an OkHttp response.
 */
package com.evretro.entity;

import java.util.Map;

public class OssUploadResult {

    public String key;

    public String etag;

    public String requestId;

    public boolean isDone;

    public OssUploadResult(String key, Map<String, String> requestHeader) {
        this.key = key;
        // A null map leaves etag and requestId null; isDone is not set by either constructor.
        if (requestHeader != null) {
            this.etag = requestHeader.get("ETag");
            this.requestId = requestHeader.get("x-oss-request-id");
        }
    }

    public OssUploadResult(String key, okhttp3.Response response) {
        this.key = key;
        if (response != null) {
            this.etag = response.header("ETag");
            this.requestId = response.header("x-oss-request-id");
        }
    }
}
