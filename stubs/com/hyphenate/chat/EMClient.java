// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient, which no registry serves: the chat
// client of this process. Logging in checks the app's user name and password with the in-memory
// ChatServer (the first login of a name registers its password), opens that user's conversations
// and then delivers the mail waiting for the user.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private Context context;
    EMOptions options;
    volatile String currentUser;
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * This stub checks the login and calls the callback on the caller's thread before returning,
     * unlike the SDK, whose login works in the background and reports on another thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        int error;
        synchronized (this) {
            error = TextUtils.isEmpty(userName) ? EMError.INVALID_USER_NAME
                    : TextUtils.isEmpty(password) ? EMError.INVALID_PASSWORD
                    : currentUser != null ? EMError.USER_ALREADY_LOGIN
                    : ChatServer.INSTANCE.login(userName, password);
            if (error == 0) {
                if (PathUtil.getInstance().getImagePath() == null) PathUtil.getInstance().initDirs(null, userName, context);
                chatManager.open(context, userName);
                currentUser = userName;
            }
        }
        if (error != 0) {
            callback.onError(error, "login failed");
            return;
        }
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) listener.onConnected();
        chatManager.fetchMail();
    }

    /** Whether a user is logged in (and not logged out since). */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * unbindToken is ignored in this stub, and the callback runs at once on the caller's thread,
     * unlike the SDK, which logs out in the background.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            chatManager.close();
        }
        callback.onSuccess();
    }
}
