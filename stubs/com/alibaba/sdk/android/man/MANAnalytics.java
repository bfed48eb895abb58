// Stand-in for MAN's MANAnalytics (com.alibaba.sdk.android.man), Alibaba's mobile analytics SDK that no
// registry serves. A plain stand-in: it keeps the app key, channel and user in memory and sends hits
// through UT's default tracker, which only logs them here.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;

public class MANAnalytics {

    String appKey;
    String channel;
    String userNick;
    String userId;
    boolean autoPageTrack = true;

    /**
     * The application, context and secret are ignored here, while MAN's init uses them to set up
     * its SDK.
     */
    public synchronized void init(Application application, Context context, String appKey, String appSecret) {
        this.appKey = appKey;
    }

    public synchronized void setChannel(String channel) {
        this.channel = channel;
    }

    public synchronized void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public synchronized void userRegister(String userNick) {
        this.userNick = userNick;
    }

    public synchronized void updateUserAccount(String userNick, String userId) {
        this.userNick = userNick;
        this.userId = userId;
    }

    public UTTracker getDefaultTracker() {
        return UTAnalytics.getInstance().getDefaultTracker();
    }
}
