// Stand-in for MAN's MANNetworkErrorInfo (com.alibaba.sdk.android.man.network), Alibaba's mobile
// analytics SDK that no registry serves: a request error's code plus extra key/value details.
package com.alibaba.sdk.android.man.network;

import java.util.HashMap;
import java.util.Map;

public class MANNetworkErrorInfo {

    final String errorCode;
    final Map<String, String> extraInfo = new HashMap<>();

    MANNetworkErrorInfo(String errorCode) {
        this.errorCode = errorCode;
    }

    public MANNetworkErrorInfo withExtraInfo(String key, String value) {
        extraInfo.put(key, value);
        return this;
    }
}
