// Stand-in for MAN's MANNetworkPerformanceHitBuilder (com.alibaba.sdk.android.man.network), Alibaba's
// mobile analytics SDK that no registry serves: times one request and builds its hit, either with the
// bytes loaded or with the error.
package com.alibaba.sdk.android.man.network;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkPerformanceHitBuilder {

    final Map<String, String> fields = new HashMap<>();
    long startMillis;

    public MANNetworkPerformanceHitBuilder(String url, String method) {
        fields.put("url", url);
        fields.put("method", method);
    }

    public void hitRequestStart() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        fields.put("loadBytes", String.valueOf(bytes));
        fields.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startMillis));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo errorInfo) {
        fields.put("errorCode", errorInfo.errorCode);
        fields.putAll(errorInfo.extraInfo);
        fields.put("duration", String.valueOf(SystemClock.elapsedRealtime() - startMillis));
    }

    public Map<String, String> build() {
        return new HashMap<>(fields);
    }
}
