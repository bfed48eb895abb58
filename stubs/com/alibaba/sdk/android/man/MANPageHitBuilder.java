// Stand-in for MAN's MANPageHitBuilder (com.alibaba.sdk.android.man), Alibaba's mobile analytics SDK
// that no registry serves: builds a page-view hit (page, time on page, referring page).
package com.alibaba.sdk.android.man;

public class MANPageHitBuilder extends MANHitBuilders.MANHitBuilder<MANPageHitBuilder> {

    public MANPageHitBuilder(String pageName) {
        set("page", pageName);
    }

    public MANPageHitBuilder setDurationOnPage(long duration) {
        return set("duration", duration);
    }

    public MANPageHitBuilder setReferPage(String referPage) {
        return set("referPage", referPage);
    }
}
