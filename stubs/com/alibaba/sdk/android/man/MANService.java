// Stand-in for MAN's MANService (com.alibaba.sdk.android.man), Alibaba's mobile analytics SDK that no
// registry serves: the service that holds the analytics object.
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
