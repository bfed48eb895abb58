// Stand-in for the MAN SDK's network error codes (see MANServiceProvider).
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {

    public static MANNetworkErrorInfo buildHttpCodeClientError4XX() {
        return new MANNetworkErrorInfo("HTTP_4XX");
    }

    public static MANNetworkErrorInfo buildHttpCodeServerError5XX() {
        return new MANNetworkErrorInfo("HTTP_5XX");
    }

    public static MANNetworkErrorInfo buildCustomErrorCode(int code) {
        return new MANNetworkErrorInfo(String.valueOf(code));
    }

    public static MANNetworkErrorInfo buildMalformedURLException() {
        return new MANNetworkErrorInfo("MALFORMED_URL");
    }

    public static MANNetworkErrorInfo buildSocketTimeoutException() {
        return new MANNetworkErrorInfo("SOCKET_TIMEOUT");
    }

    public static MANNetworkErrorInfo buildInterruptedIOException() {
        return new MANNetworkErrorInfo("INTERRUPTED_IO");
    }

    public static MANNetworkErrorInfo buildIOException() {
        return new MANNetworkErrorInfo("IO");
    }
}
