// Stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack, which no registry serves: the
// result callback of the chat stand-in's login, logout, send and download calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
