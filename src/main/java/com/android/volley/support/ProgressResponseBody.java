/*
 * Wraps an OkHttp response body so that reading its bytes reports cumulative download progress to
 * a listener looked up by key in a shared map. Content type and length are passed straight through
 * to the wrapped body.
 */
package com.android.volley.support;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

  private final ResponseBody responseBody;

  private final Map<String, ProgressListener> progressListenerMap;
  private final String key;

  private BufferedSource bufferedSource;

  public ProgressResponseBody(ResponseBody responseBody, Map<String, ProgressListener> progressListenerMap, String key) {
    this.responseBody = responseBody;
    this.progressListenerMap = progressListenerMap;
    this.key = key;
  }


  @Override public MediaType contentType() {
    return responseBody.contentType();
  }

  @Override public long contentLength() {
    return responseBody.contentLength();
  }

  @Override public BufferedSource source() {
    // The buffered source is built once and reused so that every caller shares the same forwarding
    // source and its running total; rebuilding it would restart the count at zero.
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(source(responseBody.source()));
    }
    return bufferedSource;
  }

  private Source source(Source source) {
    return new ForwardingSource(source) {
      long totalBytesRead = 0L;

      @Override public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
        // The listener is looked up on every read, so a listener added to the map or removed from
        // it mid-download takes effect on the next chunk.
        ProgressListener progressListener = progressListenerMap.get(key);
        if (progressListener != null) {
          // For example, reading 8192 bytes and then 4000 bytes of a 12192-byte body reports 8192,
          // then 12192, and then 12192 with done set to true once read returns -1.
          progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
          if (bytesRead== -1) {
            // The listener is removed only after it has been given the final update, so the shared
            // map does not keep it once the body is exhausted.
            progressListenerMap.remove(key);
          }
        }
        return bytesRead;
      }
    };
  }
}
