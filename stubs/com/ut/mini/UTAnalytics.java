// Stand-in for UT's UTAnalytics (com.ut.mini), part of Alibaba's analytics SDK that no registry serves:
// the single instance holding the default tracker, which MAN's analytics sends through too.
package com.ut.mini;

public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();
    private final UTTracker defaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return instance;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
