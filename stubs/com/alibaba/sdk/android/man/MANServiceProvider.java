// Stand-in for MAN's MANServiceProvider (com.alibaba.sdk.android.man), Alibaba's mobile analytics SDK
// that no registry serves: hands out the one analytics service.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {

    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
