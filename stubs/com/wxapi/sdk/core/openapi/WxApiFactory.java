// Stand-in for WeChat's WXAPIFactory (com.wxapi.sdk.core.openapi), an outside pay SDK that no registry
// serves under this package. This pay stand-in answers unpaid: there is no WeChat client on this
// device, so registerApp and sendRequest answer false and no payment is ever made. Only a test's own
// call to setClientInstalled may make it accept requests; even then no payment result comes back.
package com.wxapi.sdk.core.openapi;

import android.content.Context;

import com.wxapi.sdk.core.model.WxPayRequest;

public class WxApiFactory {

    private static volatile boolean clientInstalled;

    /** For tests only: whether a WeChat client is taken to be installed. */
    public static void setClientInstalled(boolean installed) {
        clientInstalled = installed;
    }

    public static WxApi createApi(Context context, final String appId) {
        return new WxApi() {
            String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                if (!clientInstalled || id == null) return false;
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendRequest(WxPayRequest request) {
                return clientInstalled && registeredAppId != null && request != null;
            }
        };
    }
}
