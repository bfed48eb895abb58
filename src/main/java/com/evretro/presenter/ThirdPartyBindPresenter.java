/*
 * Links third-party accounts to the signed-in user through ShareSDK and shows which platforms are
 * already bound. authorize starts the platform's login flow, with this presenter as the listener.
 * The SDK's onComplete, onCancel and onError callbacks post their work to the main thread through
 * a handler made on first use. On completion, the platform's user id and token go to the user
 * manager, and BindCallback stores the returned set of bound platforms in tags for the view.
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
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.TagView;

import java.util.HashMap;
import java.util.Set;

public class ThirdPartyBindPresenter extends BasePresenter<TagView>  implements PlatformActionListener {

    /**
     * Main-thread handler, made on first use by ensureHandler.
     */
    private Handler handler;

    /**
     * Names of the bound platforms, loaded in onCreate and replaced by each bind result; a failed
     * bind sets it to null.
     */
    Set<String> tags;

    public ThirdPartyBindPresenter(TagView tagView){
        super(tagView);
    }

    private String getPlatformName(Platform platform){
        // Known SDK platform names are swapped for localized strings; any other name is returned
        // unchanged.
        String name =platform.getName();
        if(name.equals("Wechat")){
            name=context.getString(R.string.ssdk_wechat);
        }else if(name.equals("QQ")){
            name=context.getString(R.string.ssdk_qq);
        }else if (name.equals("SinaWeibo")){
            name=context.getString(R.string.ssdk_sinaweibo);
        }
        return name;
    }

    private void ensureHandler(){
        if(handler==null){
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void authorize(String platform){
        Platform p = ShareSDK.getPlatform(context,platform);
        // If no Platform is returned for the name, nothing happens; otherwise the listener is set
        // so results come back to this presenter.
        if(p!=null){
            p.SSOSetting(false);
            p.setPlatformActionListener(this);
            p.showUser(null);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        view.showBoundPlatforms(tags);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The SDK is initialised with the application context before the bound accounts are read.
        ShareSDK.initSDK(context.getApplicationContext());
        tags = userManager.getBindedThirdAccounts();
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        // The platform's stored authorization is removed on cancel and on error alike.
        platform.removeAccount();
        ensureHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view==null){
                    return;
                }
                view.setLoading(false);
                view.showText(context.getString(R.string.error_msg_third_account_bind_cancel));
            }
        });

    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> value) {
        // For WeChat the bind uses the unionid from the returned user data; other platforms use
        // the user id kept in the platform database.
        final String uid = Wechat.NAME.equals(platform.getName())?value.get("unionid").toString():platform.getDb().getUserId();
        final String token = platform.getDb().getToken();
        com.orhanobut.logger.Logger.d("uid:%s",uid);
        ensureHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view==null){
                    return;
                }
                // The bind request is made from the main thread, and the token, uid and expiry are
                // read from the platform database.
                view.setLoading(true);
                userManager.bindThirdAccount(platform,token,uid,platform.getDb().getExpiresIn(),new BindCallback(platform));
            }
        });
    }

    @Override
    public void onError(final Platform platform, int action, Throwable t) {
        platform.removeAccount();
        ensureHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view==null){
                    return;
                }
                String platformName = getPlatformName(platform);
                view.setLoading(false);
                view.showText(context.getString(R.string.error_msg_third_account_bind_failed,platformName));
            }
        });
    }

    private class BindCallback implements ResultCallback<Set<String>>{

        Platform platform;

        public BindCallback(Platform platform){
            this.platform=platform;
        }

        @Override
        public void onFailure(String message, Throwable error) {
            tags=null;
            if(view ==null){
                return;
            }
            view.setLoading(false);
            view.showText(getErrorMessage(message,error));
        }

        @Override
        public void onSuccess(Set<String> result) {
            // On success the view receives the new set and a message naming the platform.
            tags =result;
            if(view ==null){
                return;
            }
            view.setLoading(false);
            view.showBoundPlatforms(tags);
            view.showBindSuccess(getPlatformName(platform));
        }
    }
}
