/*
 * Contract for requests that can wrap an outgoing OkHttp request body in a ProgressRequestBody.
 */
package com.android.volley.support;

import okhttp3.RequestBody;

public interface ProgressableRequest {

  ProgressRequestBody newProgressRequestBody(RequestBody requestBody);
}
