// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), an outside share and third-party sign-in SDK
// that no registry serves: the WeChat platform, which signs no one in here (see Platform).
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
