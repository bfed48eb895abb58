/*
 * Works out which user's profile to show and keeps its buttons in step with the follow relation.
 * onCreate takes the view's member first, then a passed UserJson converted to an entity. Failing
 * both, it starts a lookup by chat name or id, and the callback fills in the user later.
 * refreshView is the single render path: it picks button, chat and edit states by comparing the
 * shown user with the current one, and for any other user it asks for the follow state again. The
 * pending flag holds back a render that arrived while the view was not alive until onResume, and
 * each family event resets followed and re-renders.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.model.ModelConverter;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.UserDetailView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a user's profile, resolving it from the view's member, a passed-in user, a chat name or an
 * id, in that order, and re-renders on family events.
 */
public class ProfilePresenter2 extends BasePresenter<UserDetailView> {

    public ProfilePresenter2(UserDetailView view){
        super(view);
    }
    /**
     * Null until onCreate or the lookup callback resolves it; refreshView does nothing while it is
     * null.
     */
    ImageRecord user;
    boolean pending;
    /**
     * Three states: null means unknown, false or true come from UserJson.followed, a family event
     * or checkRelation's reply.
     */
    Boolean followed;

    private void refreshView(){
        if(user==null) {
            return;
        }
        view.showUser(user);
        ImageRecord currentUser=userManager.refreshCurrentUser();
        if(currentUser==null){
            //未登录
            view.setButtons(true,false);
            view.setChatEnabled(true);
            view.setEditEnabled(false);
        }else if(user.equals(currentUser)){
            //查看自己
            view.setButtons(false,true);
            view.setChatEnabled(false);
            view.setEditEnabled(true);
        }else{
            // Null and false both pass true here; checkRelation's reply then calls setButtons
            // again with the confirmed value.
            view.setButtons(!Boolean.TRUE.equals(followed),false);
            checkRelation();
            view.setChatEnabled(TextUtils.isEmpty(user.getChatUsername())?false:true);
        }
        // Cleared after every completed render so onResume does not render the same user again.
        pending=false;
    }

    private void checkRelation(){
        prepare();
        userManager.checkFollowed(user.getUid(),new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if(view==null) {
                    return;
                }
                // Code 0 counts as followed and any other code as not followed; the second
                // argument checks again whether the shown user is the current one.
                followed = result.code == 0;
                view.setButtons(!followed,user.equals(getCurrentUser()));
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if(view==null){
                    return;
                }
                view.showHint(getErrorMessage(msg,error));
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A user resolved earlier is kept, so a repeated onCreate does not look it up again.
        if(user==null) {
            user = view.getMember();
        }
        String chatUsername = view.getChatUsername();
        long userId = view.getProfileUserId();
        UserJson urc = view.getUserJson();
        // Precedence is member, then UserJson, then a non-empty chat name, then an id above 0;
        // each lookup branch returns early and leaves rendering to UserFetchCallback.
        if(user==null) {
            if (urc == null) {
                if (!TextUtils.isEmpty(chatUsername)) {
                    //获取对应token的用户
                    view.showName(context.getString(R.string.progress_msg_loading));
                    userManager.loadUserByChatName(true, chatUsername, new UserFetchCallback());
                    return;
                } else if (userId > 0) {
                    view.showName(context.getString(R.string.progress_msg_loading));
                    userManager.loadUserById(true, userId, new UserFetchCallback());
                    return;
                } else {
                    //无可用的用户信息
                    view.showUserNotFound();
                    return;
                }
            } else {
                user = ModelConverter.toUserEntity(urc);
                followed = urc.followed;
            }
        }
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the render that UserFetchCallback put off while the view was not alive.
        if(pending){
            refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event){
        followed =null;
        refreshView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event){
        // Unlike the other three family events, which reset to unknown, this one sets
        // not-followed; for another user checkRelation is queried again either way.
        followed=false;
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event){
        followed=null;
        refreshView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event){
        followed=null;
        refreshView();
    }



    /**
     * Shared by the chat name and id lookups; a null result is treated like a missing user, which
     * the view reports before it closes.
     */
    private class UserFetchCallback implements ResultCallback<ImageRecord>{

        @Override
        public void onSuccess(ImageRecord result) {
            if(view==null) {
                return;
            }
            // Removes the loading text that onCreate put in the name field.
            view.clearName();
            if(result==null){
                view.showUserNotFound();
            }else {
                user = result;
                // A live view renders at once; otherwise pending makes onResume render.
                if(view.isAlive()) {
                    refreshView();
                }else{
                    pending=true;
                }
            }
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if(view==null){
                return;
            }
            view.clearName();
            view.showHint(getErrorMessage(msg,error));
            view.showUserNotFound();
        }
    }
}
