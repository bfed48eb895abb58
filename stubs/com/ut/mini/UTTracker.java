// Stand-in for UT's UTTracker (com.ut.mini), part of Alibaba's analytics SDK that no registry serves.
// No analytics server can be reached here, so this plain stand-in writes each hit it is sent to the log.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {

    public void send(Map<String, String> hit) {
        Log.d("UTTracker", String.valueOf(hit));
    }
}
