// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo), an outside share and third-party sign-in SDK
// that no registry serves: the Sina Weibo platform, which signs no one in here (see Platform).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
