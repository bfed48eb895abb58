/*
 * On any broadcast it receives, initializes ShareSDK with the application context, then registers
 * the Wechat platform's configured "AppId" with an API object from WxApiFactory.
 */
package com.evretro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.wechat.sdk.open.api.WxApiFactory;

public class WXAppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ShareSDK.initSDK(context.getApplicationContext());
        WxApiFactory.createApi(context, null).registerApp(ShareSDK.getPlatform(Wechat.NAME).getDevinfo("AppId"));
    }
}
