package com.evretro.presenter;

import cn.sharesdk.framework.Platform;

import com.evretro.view.TextActionView;

/**
 * Login presenter that disables the view's submit button around third-party login and always
 * allows a retry.
 */
public abstract class BaseLoadingPresenter<V extends TextActionView> extends ThirdPartyLoginPresenter<V>{

    public BaseLoadingPresenter(V loadingView) {
        super(loadingView);
    }

    @Override
    public void login(Platform platform, String accessToken,String unionId) {
        // Submit is disabled before the parent login runs.
        view.disableSubmit();
        super.login(platform, accessToken,unionId);
    }

    @Override
    protected void onLoginError(String message, Throwable error) {
        super.onLoginError(message, error);
        if(view!=null){
            updateLoadingState();
        }
    }

    @Override
    protected boolean isRetryable(){
        return true;
    }

    /**
     * Only acts when no login is running and a view is attached.
     */
    public void updateLoadingState() {
        if(!loginInProgress && view!=null){
            if(isRetryable()){
                view.enableSubmit();
            }else {
                view.disableSubmit();
            }
        }
    }

}
