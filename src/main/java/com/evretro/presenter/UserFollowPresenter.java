/*
 * Searches users by the inherited query through the user manager and lets each result toggle
 * following. The adapter gets the signed-in user's id, or null when nobody is signed in. Tapping
 * an unfollowed user follows at once after a login check. Tapping a followed user records
 * selectedPosition and shows a confirm, and unfollow then sends the request. FollowCallback hides
 * progress and either updates the row with the returned user or shows the error on the view.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.adapter.UserJsonAdapter;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.SearchSyncView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class UserFollowPresenter extends SearchListPresenter<UserJson,SearchSyncView> implements OnPositionSelectedListener{

    /**
     * Position awaiting unfollow confirmation, or -1; each tap and each finished request resets
     * it.
     */
    int selectedPosition=-1;

    public UserFollowPresenter(SearchSyncView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<UserJson> createDataAdapter(ArrayList<UserJson> items) {
        UserJsonAdapter adapter=new UserJsonAdapter(items,getRequestManager());
        adapter.setListener(this);
        ImageRecord currentUser = getCurrentUser();
        adapter.setCurrentUserId(currentUser!=null?currentUser.getId():null);
        return adapter;
    }

    @Override
    public void onPositionSelected(int position) {
        selectedPosition=-1;
        UserJson user=getItem(position);
        if(user!=null) {
            // A null followed field is treated as not followed.
            boolean targetFollowState=!Boolean.TRUE.equals(user.followed);
            if(targetFollowState && !hasUser()){
                view.openLogin();
                return;
            }
            if (targetFollowState) {
                prepare();
                view.setProgressVisible(true, context.getString(R.string.progress_msg_follow));
                // The callback carries this position and updates that row with the response.
                userManager.changeFollowState(user.id, true, new FollowCallback(position));
            } else {
                selectedPosition = position;
                view.setUnfollowConfirmVisible(true);
            }
        }
    }

    @Override
    protected boolean fetchData(PageCallback<UserJson> callback, boolean refresh) {
        userManager.searchUsers(query,pageNo,pageSize,callback);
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
            view.setProgressVisible(false,null);
            dataAdapter.updateItem(position,result.user);
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if(view==null)return;
            selectedPosition=-1;
            view.setProgressVisible(false,null);
            view.showErrorMessage(getErrorMessage(msg,error));
        }
    }

    public void unfollow(){
        // Reads the position kept by onPositionSelected; nothing is sent when no user is found
        // there.
        UserJson user=getItem(selectedPosition);
        if(user!=null){
            prepare();
            String msg = context.getString(R.string.progress_msg_unfollow);
            view.setProgressVisible(true,msg);
            userManager.changeFollowState(user.id,false,new FollowCallback(selectedPosition));
        }
    }
}
