/*
 * Base presenter that binds to a view, which may be an Activity, a support or platform Fragment,
 * or a View, and looks up the application context, ManagerProvider and UserManager lazily through
 * prepare(). The lifecycle entry points clear the inactive flag and call prepare, so managers are
 * bound only after one of them has run. onDestroy sets the flag again and drops the view, context
 * and dataManager. onCreate registers with the default EventBus and onDestroy unregisters.
 * Subclasses hook in through onInit, restoreState and saveState.
 */
package com.evretro.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.event.EmptyEvent;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.util.AuthHelper;
import com.evretro.util.ErrorMessages;
import com.evretro.view.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePresenter<V extends BaseView> {

    protected V view;
    protected Context context;
    protected ManagerProvider dataManager;
    protected UserManager userManager;
    protected boolean inactive=true;

    public BasePresenter(V view) {
        // setView calls prepare, but inactive is already true, so the constructor binds nothing;
        // context, dataManager and userManager stay null until a lifecycle call.
        this.inactive=true;
        setView(view);
    }

    /**
     * Needs no presenter instance: it does its own ManagerProvider lookup and returns the
     * refreshed current user record, or null when context is null.
     */
    public static ImageRecord getDatabase(Context context) {
        ImageRecord userEntity = null;
        if (context != null) {
            ManagerProvider dataManager = ManagerProvider.getInstance(context);
            UserManager userManager = dataManager.getUserManager();
            userEntity = userManager.refreshCurrentUser();
        }
        return userEntity;
    }

    public static boolean hasDatabase(Context context) {
        return getDatabase(context)!=null;
    }

    public String getErrorMessage(String msg, Throwable error) {
        // An AuthFailureError triggers handleAuthFailure whatever msg holds; after that a non-null
        // msg takes priority over the message ErrorMessages derives from the error.
        if(error instanceof AuthFailureError) {
            handleAuthFailure();
        }
        if (msg == null) {
            return ErrorMessages.getErrorMessage(context, error);
        }
        return msg;
    }

    public void saveState(Bundle bundle) {

    }

    protected void onInit() {

    }

    public void setView(V view) {
        // Passing the same view again returns early, so prepare and onInit are not rerun; passing
        // null leaves the bound managers in place.
        if (this.view == view) {
            return;
        }
        this.view = view;
        if (this.view != null) {
            prepare();
        }
    }

    public void onStart() {
        inactive=false;
        prepare();
    }

    public void onCreate(Bundle savedInstanceState) {
        inactive=false;
        prepare();
        // Registration happens after prepare, so any event handler can use managers already bound;
        // onDestroy must run to balance it.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    public void onResume() {
        inactive=false;
        prepare();
    }

    protected void restoreState(Bundle bundle) {

    }

    // Managers are only bound while the presenter is active.
    protected final void prepare() {
        if(inactive){
            return;
        }
        // getContext throws IllegalArgumentException for a null or unsupported view, so prepare
        // must not run while active with no view.
        Context c=getContext();
        if(c!=null) {
            // The application context is kept rather than the Activity; onInit runs on every
            // successful prepare, so overrides must tolerate repeated calls.
            this.context = c.getApplicationContext();
            dataManager = ManagerProvider.getInstance(c);
            userManager = dataManager.getUserManager();
            onInit();
        }
    }

    protected Context getContext(){
        if (view instanceof Activity) {
            return (Activity) view;
        } else if (view instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) view).getContext();
        }else if(view instanceof Fragment){
            return ((Fragment)view).getActivity();
        }else if(view instanceof View){
            return ((View)view).getContext();
        }else {
            throw new IllegalArgumentException("view is null or not correct type");
        }
    }

    public boolean hasUser() {
        // Returns false until a lifecycle call has activated the presenter and bound userManager.
        prepare();
        return userManager != null && userManager.refreshCurrentUser() != null;
    }

    public ImageRecord getCurrentUser() {
        prepare();
        return userManager!=null? userManager.refreshCurrentUser():null;
    }

    public NoteRecord getCurrentProfile() {
        prepare();
        return userManager!=null? userManager.getCurrentAccount():null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent e) {
        // EmptyEvent is delivered on the main thread and closes the host Activity.
        finishHost();
    }

    public void onShow() {
        inactive=false;
        prepare();
    }

    protected void finishHost() {
        Activity activity = null;
        if (view instanceof Activity) {
            activity = (Activity) view;
        } else if (view instanceof Fragment) {
            activity = ((Fragment) view).getActivity();
        } else if (view instanceof android.support.v4.app.Fragment) {
            activity = ((android.support.v4.app.Fragment) view).getActivity();
        }
        // A View-backed presenter has no Activity here, so nothing happens; an Activity that is
        // already finishing is not finished again.
        if (activity != null&&!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void handleAuthFailure() {
        AuthHelper.onAuthFailure(context);
    }

    public com.bumptech.glide.RequestManager getRequestManager() {
        // Null after onDestroy, because the view is cleared there.
        return view==null?null:view.getRequestManager();
    }

    public void onPause() {
        inactive=false;
        prepare();
    }

    public void onDestroy() {
        // Unregisters before clearing state; userManager is not cleared here.
        EventBus.getDefault().unregister(this);
        inactive=true;
        this.view = null;
        this.context = null;
        dataManager=null;
    }
}
