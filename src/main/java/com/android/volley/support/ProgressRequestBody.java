/*
 * Wraps an OkHttp request body so that writing it reports the running byte count to the
 * ProgressListener stored under key in a shared map. Length and media type are delegated to the
 * wrapped body. When the count reaches the length, the listener is called with done set to true
 * and removed from the map, so later writes report nothing.
 */
package com.android.volley.support;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final Map<String, ProgressListener> progressListenerMap;
    private final String key;

    public ProgressRequestBody(RequestBody requestBody, Map<String, ProgressListener> progressListenerMap, String key) {
        this.requestBody = requestBody;
        this.progressListenerMap = progressListenerMap;
        this.key = key;
    }

    /**
     * The length is read on the first write and cached while it is non-zero. For example, a length
     * of 1000 written as 600 and then 400 bytes gives update(600, 1000, false) and then
     * update(1000, 1000, true).
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                ProgressListener progressListener = progressListenerMap.get(key);
                if (progressListener != null) {
                    progressListener.update(bytesWritten, contentLength, bytesWritten == contentLength);
                    if (bytesWritten == contentLength) {
                        progressListenerMap.remove(key);
                    }
                }
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the sink it is given, so a second write, for example on a retry, goes
        // to the new sink.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the remaining buffered bytes through the forwarding sink, so the final
        // progress update happens before writeTo returns.
        bufferedSink.flush();
    }
}
