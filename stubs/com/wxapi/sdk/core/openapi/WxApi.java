// Stand-in for WeChat's open API handle (com.wxapi.sdk.core.openapi), an outside pay SDK that no
// registry serves under this package: registers the app with the WeChat client and sends it requests.
package com.wxapi.sdk.core.openapi;

import com.wxapi.sdk.core.model.WxPayRequest;

public interface WxApi {
    boolean registerApp(String appId);

    boolean sendRequest(WxPayRequest request);
}
