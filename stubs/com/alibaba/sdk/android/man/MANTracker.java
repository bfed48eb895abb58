// Stand-in for the MAN SDK's hit tracker (see MANServiceProvider): a sent hit is logged only.
package com.alibaba.sdk.android.man;

import android.util.Log;

import java.util.Map;

public class MANTracker {

    public void send(Map<String, String> hit) {
        Log.d("MAN", "hit " + hit);
    }
}
