// Stand-in for the Alibaba Mobile Analytics (MAN) SDK, which no registry serves: a plain
// analytics service that keeps no data and sends nothing off the device; hits are only logged.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
