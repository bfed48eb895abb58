// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone), an outside share and third-party sign-in SDK
// that no registry serves: the QZone platform, which signs no one in here (see Platform).
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
