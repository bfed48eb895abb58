// Stand-in for WeChat's WXAPIFactory under the package another version of this code imports
// (com.wechat.sdk.open.api), an outside SDK that no registry serves: the same factory as
// com.wxapi.sdk.core.openapi.WxApiFactory, to which it hands over.
package com.wechat.sdk.open.api;

import android.content.Context;

import com.wxapi.sdk.core.openapi.WxApi;

public class WxApiFactory {

    public static WxApi createApi(Context context, String appId) {
        return com.wxapi.sdk.core.openapi.WxApiFactory.createApi(context, appId);
    }
}
