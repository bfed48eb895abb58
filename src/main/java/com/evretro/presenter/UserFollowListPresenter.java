/*
 * Pages through users from CourseManager and lets each row toggle following. Tapping a user who is
 * not followed sends a follow request at once, opening login first if nobody is signed in. Tapping
 * a followed user stores its position in selectedPosition and shows a confirm, after which
 * unfollow sends the request. FollowCallback hides progress and replaces the row with the user
 * returned by the server, or shows a toast on failure.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.adapter.UserJsonAdapter;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.SearchResultListView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

/**
 * 用户粉丝或者关注者列表
 */
public class UserFollowListPresenter extends ParcelableListPresenter<UserJson,SearchResultListView> implements OnPositionSelectedListener {

    /**
     * Row awaiting unfollow confirmation, or -1; cleared on every tap and every request result.
     */
    int selectedPosition=-1;
    CourseManager courseManager;

    public UserFollowListPresenter(SearchResultListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<UserJson> createDataAdapter(ArrayList<UserJson> items) {
        UserJsonAdapter adapter=new UserJsonAdapter(items,getRequestManager());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }


    @Override
    public void onPositionSelected(int position) {
        selectedPosition=-1;
        UserJson user=getItem(position);
        if(user!=null) {
            // A null followed field counts as not followed, so the tap tries to follow.
            boolean targetFollowState = !Boolean.TRUE.equals(user.followed);
            if(targetFollowState && !hasUser()){
                view.openLogin();
                return;
            }
            if (targetFollowState) {
                prepare();
                String message = context.getString(R.string.progress_msg_follow);
                view.showProgress(true, message);
                // The callback keeps the position captured now and updates that row when the
                // answer comes.
                userManager.changeFollowState(user.id, targetFollowState, new FollowCallback(position));
            } else {
                selectedPosition = position;
                view.showUnfollowConfirm(true);
            }
        }
    }

    @Override
    protected boolean fetchData(PageCallback<UserJson> callback, boolean refresh) {
        NoteRecord currentProfile = getCurrentProfile();
        courseManager.listUsers(currentProfile,pageNo,pageSize,callback);
        return true;
    }


    private class FollowCallback implements ResultCallback<UserFollowJson>{

        int position;

        public FollowCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(UserFollowJson result) {
            if(view==null)return;
            selectedPosition=-1;
            view.showProgress(false,null);
            // Replaces the row with the server's copy of the user, so its follow state matches the
            // response.
            dataAdapter.updateItem(position,result.user);
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if(view==null)return;
            selectedPosition=-1;
            view.showProgress(false,null);
            ToastUtil.showText(context,getErrorMessage(msg,error));
        }
    }

    public void unfollow(){
        // Uses the row stored by the last tap on a followed user; nothing is sent when no user is
        // found there.
        UserJson user=getItem(selectedPosition);
        if(user!=null){
            prepare();
            String msg = context.getString(R.string.progress_msg_unfollow);
            view.showProgress(true,msg);
            userManager.changeFollowState(user.id,false,new FollowCallback(selectedPosition));
        }
    }

}
