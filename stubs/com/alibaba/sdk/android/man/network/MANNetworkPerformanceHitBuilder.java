// Stand-in for the MAN SDK's network performance hit (see MANServiceProvider): records the
// request's timing, size or error into the map that the tracker is sent.
package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkPerformanceHitBuilder {

    private final Map<String, String> hit = new HashMap<>();
    private long startMillis;

    public MANNetworkPerformanceHitBuilder(String url, String method) {
        hit.put("url", url);
        hit.put("method", method);
    }

    public void hitRequestStart() {
        startMillis = System.currentTimeMillis();
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        hit.put("costMillis", String.valueOf(System.currentTimeMillis() - startMillis));
        hit.put("loadBytes", String.valueOf(bytes));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo errorInfo) {
        hit.put("costMillis", String.valueOf(System.currentTimeMillis() - startMillis));
        hit.put("errorCode", errorInfo.errorCode);
        hit.putAll(errorInfo.extraInfo);
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
