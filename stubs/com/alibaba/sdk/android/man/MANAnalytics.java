// Stand-in for the MAN SDK's analytics facade (see MANServiceProvider): user events are logged
// only.
package com.alibaba.sdk.android.man;

import android.util.Log;

public class MANAnalytics {

    private final MANTracker tracker = new MANTracker();

    public MANTracker getDefaultTracker() {
        return tracker;
    }

    public void userRegister(String userNick) {
        Log.d("MAN", "userRegister " + userNick);
    }

    public void updateUserAccount(String userNick, String userId) {
        Log.d("MAN", "updateUserAccount " + userNick + " " + userId);
    }
}
