// Stand-in for the MAN SDK's service (see MANServiceProvider): hands out the analytics facade.
package com.alibaba.sdk.android.man;

public class MANService {

    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }
}
