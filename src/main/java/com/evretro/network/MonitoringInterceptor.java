/*
 * OkHttp interceptor that reports each request's timing and outcome to the tracker from
 * MANServiceProvider. A performance hit is started before the call. Failed HTTP statuses and
 * IOExceptions finish it with an error record, and it is then sent in the finally block. A
 * successful response instead gets its body wrapped, so the hit is finished with the byte count
 * and sent only once the body has been read to its end. Headers attached to error reports have
 * credential and cookie headers removed.
 */
package com.evretro.network;

import android.os.SystemClock;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder;
import com.alibaba.sdk.android.man.network.MANNetworkErrorInfo;
import com.alibaba.sdk.android.man.network.MANNetworkPerformanceHitBuilder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class MonitoringInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString() ;
        MANNetworkPerformanceHitBuilder builder = new MANNetworkPerformanceHitBuilder(url,request.method().toUpperCase());
        builder.hitRequestStart() ;
        // Elapsed realtime is monotonic and unaffected by wall-clock changes; the difference is
        // only logged.
        long startMillis = SystemClock.elapsedRealtime();
        // the hit is sent here unless the successful response body takes over sending it once fully read
        boolean hasSendRemote = true ;
        try {
            Response response = chain.proceed(request) ;
            int statusCode = response.code();
            long requestMs = SystemClock.elapsedRealtime() - startMillis ;
            com.orhanobut.logger.Logger.d("req cost time:"+requestMs+"ms,req url:"+url, new Object[0]);
            // Any status outside 200–299 is reported here, but the response is still returned to
            // the caller. For example, 404 maps to the 4XX error, 503 maps to the 5XX error, and
            // 302 falls through to the custom code 1001.
            if(!response.isSuccessful()) {
                MANNetworkErrorInfo errorInfo ;
                if (statusCode >= 400 && statusCode < 500) {
                    errorInfo = MANNetworkErrorCodeBuilder.buildHttpCodeClientError4XX() ;
                } else if (statusCode >= 500) {
                    errorInfo = MANNetworkErrorCodeBuilder.buildHttpCodeServerError5XX() ;
                } else {
                    errorInfo = MANNetworkErrorCodeBuilder.buildCustomErrorCode(1001) ;
                }
                errorInfo.withExtraInfo("error_url",url);
                errorInfo.withExtraInfo("req_headers", reportableHeaders(request));
                errorInfo.withExtraInfo("status_code", String.valueOf(statusCode));
                builder.hitRequestEndWithError(errorInfo);
                return response ;
            }
            // From here the wrapped body owns sending, so the finally block must not send a second
            // hit.
            hasSendRemote = false ;
            MonitoredResponseBody newResponseBody = new MonitoredResponseBody(response.body(),builder) ;
            return response.newBuilder().body(newResponseBody).build() ;
        } catch (IOException e) {
            MANNetworkErrorInfo errorInfo ;
            // SocketTimeoutException is a subclass of InterruptedIOException, so it must be tested
            // first or timeouts would be reported as interruptions.
            if(e instanceof MalformedURLException) {
                errorInfo = MANNetworkErrorCodeBuilder.buildMalformedURLException() ;
            } else if(e instanceof SocketTimeoutException) {
                errorInfo = MANNetworkErrorCodeBuilder.buildSocketTimeoutException() ;
            } else if(e instanceof InterruptedIOException) {
                errorInfo = MANNetworkErrorCodeBuilder.buildInterruptedIOException() ;
            } else {
                errorInfo = MANNetworkErrorCodeBuilder.buildIOException() ;
            }
            errorInfo.withExtraInfo("error_url",url);
            errorInfo.withExtraInfo("req_headers",reportableHeaders(request));
            builder.hitRequestEndWithError(errorInfo);
            // Rethrown so OkHttp and the caller still see the failure after it has been recorded.
            throw e;
        } finally {
            if(hasSendRemote)
                MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(builder.build());
        }
    }

    /**
     * Copies the request headers without Authorization, Proxy-Authorization and Cookie, then
     * renders the rest as text for error reports.
     */
    private static String reportableHeaders(Request request) {
        return request.headers().newBuilder()
                .removeAll("Authorization")
                .removeAll("Proxy-Authorization")
                .removeAll("Cookie")
                .build().toString();
    }

    /**
     * Pass-through body whose source counts bytes as they are read and finishes the hit at end of
     * stream.
     */
    private static class MonitoredResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final MANNetworkPerformanceHitBuilder hitBuilder ;

        private BufferedSource bufferedSource;

        public MonitoredResponseBody(ResponseBody responseBody,MANNetworkPerformanceHitBuilder hitBuilder) {
            body = responseBody;
            this.hitBuilder = hitBuilder ;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {

                long totalBytes = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // An end-of-stream read returns -1, which must not be added to the total. When
                    // it arrives, the total of all earlier reads is recorded and the hit is sent.
                    // If the caller never reads to the end, no hit is sent for this request.
                    totalBytes += (bytesRead != -1) ? bytesRead : 0;
                    if(bytesRead==-1) {
                        hitBuilder.hitRequestEndWithLoadBytes(totalBytes);
                        MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(hitBuilder.build());
                        com.orhanobut.logger.Logger.d("res totalBytes:"+totalBytes, new Object[0]);
                    }
                    return bytesRead;
                }
            };
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        /**
         * The buffered source is created once and reused, so all reads share one counter.
         */
        @Override public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(body.source()));
            }
            return bufferedSource;
        }
    }


}
