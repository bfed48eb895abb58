package com.evretro.entity.json.shop;

/**
 * 本项目使用的支付渠道枚举
 */
public enum PaymentChannel {
    //微信支付
    WXPAY,
    //支付宝支付
    ALIPAY
}
