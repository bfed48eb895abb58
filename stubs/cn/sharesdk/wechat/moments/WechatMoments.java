// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), an outside share and third-party sign-in SDK
// that no registry serves: the WeChat Moments platform, which signs no one in here (see Platform).
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
