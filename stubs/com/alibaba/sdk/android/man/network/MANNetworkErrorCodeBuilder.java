// Stand-in for MAN's MANNetworkErrorCodeBuilder (com.alibaba.sdk.android.man.network), Alibaba's
// mobile analytics SDK that no registry serves: makes the error info for each kind of request failure.
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {

    public static MANNetworkErrorInfo buildHttpCodeClientError4XX() {
        return new MANNetworkErrorInfo("HttpCodeClientError4XX");
    }

    public static MANNetworkErrorInfo buildHttpCodeServerError5XX() {
        return new MANNetworkErrorInfo("HttpCodeServerError5XX");
    }

    public static MANNetworkErrorInfo buildCustomErrorCode(int code) {
        return new MANNetworkErrorInfo(String.valueOf(code));
    }

    public static MANNetworkErrorInfo buildMalformedURLException() {
        return new MANNetworkErrorInfo("MalformedURLException");
    }

    public static MANNetworkErrorInfo buildSocketTimeoutException() {
        return new MANNetworkErrorInfo("SocketTimeoutException");
    }

    public static MANNetworkErrorInfo buildInterruptedIOException() {
        return new MANNetworkErrorInfo("InterruptedIOException");
    }

    public static MANNetworkErrorInfo buildIOException() {
        return new MANNetworkErrorInfo("IOException");
    }
}
