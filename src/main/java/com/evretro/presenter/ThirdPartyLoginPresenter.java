/*
 * Signs the user in with a third-party account through ShareSDK. authorize asks a platform to show
 * the user, and this presenter receives the PlatformActionListener callbacks. onComplete takes the
 * token and user id and posts login to the main thread, where the user manager performs the login.
 * LoginCallback clears loginInProgress and calls onLoginError or onLoginSuccess, which subclasses
 * may override. Cancel and error callbacks remove the platform's stored account and show a message
 * on the main thread.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.model.callback.UserLifeRecordCallback;
import com.evretro.view.TextListView;
import com.logging.core.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ThirdPartyLoginPresenter<V extends TextListView> extends BasePresenter<V> implements PlatformActionListener {

    protected class LoginCallback implements UserLifeRecordCallback {

        @Override
        public void onFailure(String msg, Throwable t) {
            loginInProgress = false;
            onLoginError(msg, t);
        }

        @Override
        public void onAccountResult(NoteRecord account, ImageRecord user) {
            loginInProgress = false;
            onLoginSuccess();
        }

    }

    /**
     * Set by login and cleared by LoginCallback; while it is set, further login calls are ignored.
     */
    protected boolean loginInProgress;
    /**
     * Created lazily by ensureMainHandler so that view work from platform callbacks runs on the
     * main looper.
     */
    protected Handler mainHandler;

    public ThirdPartyLoginPresenter(V v) {
        super(v);
    }

    public void login(Platform platform, String token, String openId){
        if(view == null)return;
        if(loginInProgress)return;
        prepare();
        loginInProgress = true;
        view.showProgressDialog(R.string.progress_msg_login);
        // The token expiry is read from the platform's stored db and sent with the token and id.
        userManager.loginWithThirdAccount(platform,token,openId,platform.getDb().getExpiresIn(),new LoginCallback());
    }

    public void authorize(String platform){
        Platform wechat = ShareSDK.getPlatform(platform);
        if(wechat!=null) {
            wechat.SSOSetting(false);
            wechat.setPlatformActionListener(this);
            // The answer arrives in onComplete, onError or onCancel, because this presenter was
            // set as the listener.
            wechat.showUser(null);
        }
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);
        ShareSDK.initSDK(context.getApplicationContext());
    }

    protected void onLoginError(String msg, Throwable t) {
        if(view == null)return;
        view.dismissProgressDialog();
        view.showText(getErrorMessage(msg, t));
        Logger.logError(t,"");
    }

    protected boolean isRetryable() {
        return true;
    }

    protected void ensureMainHandler(){
        if(mainHandler==null)mainHandler = new Handler(Looper.getMainLooper());
    }

    protected void onLoginSuccess(){
        // Posted even when the view is gone, so listeners elsewhere still refresh.
        EventBus.getDefault().post(new FamilyRefreshEvent());
        if(view == null)return;
        view.dismissProgressDialog();
        view.resetItems();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The platform's stored authorization is removed, so the next attempt starts from scratch.
        platform.removeAccount();
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(view == null)return;
                view.showText(context.getString(R.string.error_msg_third_login_cancel));
            }
        });
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        String uid;
        if (Wechat.NAME.equals(platform.getName())) {
            // For Wechat the unionid from the returned user map is used as the id. Other platforms
            // use the user id stored in the platform db.
            uid = res.get("unionid").toString();
        } else{
            uid = platform.getDb().getUserId();
        }
        final String token = platform.getDb().getToken();
        final String openId = uid;
        Logger.log("uid:%s",uid);
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                login(platform, token, openId);
            }
        });
    }

    @Override
    public void onError(final Platform platform, int action, Throwable t) {
        platform.removeAccount();
        ensureMainHandler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(view == null)return;
                String pfName = platform.getName();
                // Known platform names are swapped for localised labels; any other name is shown
                // as it is.
                if(pfName.equals("Wechat"))pfName = context.getString(R.string.ssdk_wechat);
                else if(pfName.equals("QQ"))pfName = context.getString(R.string.ssdk_qq);
                else if(pfName.equals("SinaWeibo"))pfName = context.getString(R.string.ssdk_sinaweibo);
                view.showText(context.getString(R.string.error_msg_third_login_failed,pfName));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler lets a later ensureMainHandler create a new one. Runnables already
        // posted check the view before touching it.
        mainHandler = null;
    }

}
