/*
 * Runs the app's one-time startup on an AsyncTask worker thread: push, analytics, the default
 * EventBus, then the signed-in user's check-in and local group data plus the chat helper. The
 * static initialized flag makes later runs of runInit return at once, but onInitFinished still
 * fires the callback for them. The callback is static, so each new task replaces the one stored by
 * an earlier task. app and callback are dropped once the task finishes or is cancelled.
 */
package com.evretro.startup;

import android.app.Application;
import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.android.volley.AuthFailureError;
import com.evretro.AppSubscriberIndex;
import com.evretro.db.entity.NoteRecord;
import com.evretro.helper.ShareHelper;
import com.evretro.model.GroupManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.UserManager;
import com.evretro.model.callback.UserCheckInCallback;
import com.evretro.util.AccountUtils;
import com.meituan.android.walle.WalleChannelReader;

import org.greenrobot.eventbus.EventBus;

/**
 * 初始化类
 */
public class AppInitTask extends AsyncTask<Void,Void,Void> {
    private static boolean initialized;

    static public boolean isInitialized(){return initialized;}


    private Application app;
    private static InitCallback callback;
    public AppInitTask(Application app,InitCallback callback){
        this.callback=callback;
        this.app=app;
    }

    public interface InitCallback{
        void onInitDone();
    }

    /**
     * Reads the channel that Walle stored in the installed package, falling back to "official"
     * when there is none, and tags analytics with it.
     */
    private void initAnalytics(){
        String channelId= WalleChannelReader.getChannel(app.getApplicationContext(),"official");
        MANService manService= MANServiceProvider.getService();
        manService.getMANAnalytics().init(app,app.getApplicationContext(),"YOUR_MAN_APP_KEY","YOUR_MAN_APP_SECRET");
        manService.getMANAnalytics().setChannel(channelId);
        manService.getMANAnalytics().turnOffAutoPageTrack();
    }

    private void initChatAndUser() {
        ManagerProvider managerProvider = ManagerProvider.getInstance(app.getApplicationContext());
        UserManager userManager = managerProvider.getUserManager();
        NoteRecord currentUser=userManager.getCurrentAccount();
        // Only a stored account gets a check-in and group loading; the chat helper below is set up
        // either way.
        if (currentUser != null) {
            userManager.requestCheckIn(new UserCheckInCallback() {
                @Override
                public void onFailure(String error, Throwable t) {
                    super.onFailure(error, t);
                    //如果校验失败 则尝试登出
                    if(app!=null&&t instanceof AuthFailureError){
                        AccountUtils.logout(app);
                    }
                }
            });

            GroupManager groupManager=managerProvider.getGroupManager();
            groupManager.loadLocalGroups(currentUser,true,true,false,null);
            groupManager.loadLocalGroups(currentUser,false,true,false,null);
            groupManager.loadSilenceModeGroupIds(currentUser,true,null);

            ShareHelper.fetchInvitationCode(userManager);

        }
        com.b.a.chat.ChatHelper.getInstance(app.getApplicationContext());
    }

    /**
     * synchronized plus the initialized flag keep a second call on this task from repeating the
     * setup; installDefaultEventBus throws if a default bus already exists.
     */
    protected synchronized Void runInit(Void... params){
        if(initialized)return null;

        //极光推送
        JPushInterface.init(app.getApplicationContext());
        JPushInterface.setDebugMode(false);

        initAnalytics();
        // Installed before initChatAndUser, so later EventBus.getDefault() calls get the bus built
        // with the generated subscriber index.
        EventBus.builder().addIndex(new AppSubscriberIndex()).installDefaultEventBus();

        initChatAndUser();

        initialized=true;
        return null;
    }

    /**
     * Runs on the main thread; the callback is invoked at most once and then cleared.
     */
    protected void onInitFinished(Void result){
        app=null;
        if(callback!=null)callback.onInitDone();
        callback=null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInit(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onInitFinished(result);
    }

    @Override
    protected void onCancelled() {
        // Cancelling clears the references without calling the callback.
        super.onCancelled();
        app=null;
        callback=null;
    }
}
