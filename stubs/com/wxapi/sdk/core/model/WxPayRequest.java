// Stand-in for WeChat's pay request (com.wxapi.sdk.core.model), an outside pay SDK that no registry
// serves under this package: the fields of one WeChat Pay order as the app fills them in.
package com.wxapi.sdk.core.model;

public class WxPayRequest {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
