/*
 * Gives chat SDK callbacks empty success and progress handlers and an error handler that logs the
 * code and message, so subclasses override only what they use.
 */
package com.im.core;

import com.hyphenate.EMCallBack;
import com.hyphenate.util.EMLog;

/**
 * Chat SDK callback with empty defaults, so callers override only what they need; errors are
 * logged.
 */
public class ChatCallback implements EMCallBack {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
        EMLog.e("ChatCallback", "error " + code + ": " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
