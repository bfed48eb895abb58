/*
 * Handles a user search list with follow and unfollow actions. searchUsers runs a search through
 * the article manager's searchAll and shows the results. Tapping a user who is not followed sends
 * a follow request. Tapping a followed user stores the row position and asks for confirmation,
 * after which unfollowSelected sends the change. FollowCallback puts the updated user back at its
 * row and clears the pending position.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.SearchAllResultsJson;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.model.ArticleManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.StringUtils;
import com.evretro.view.SearchAllView;
import com.almenix.lib.util.ToastUtil;

public class UserListPresenter extends BasePresenter<SearchAllView> implements OnPositionSelectedListener {

    private class FollowCallback implements ResultCallback<UserFollowJson> {

        /**
         * Row index captured when the request is sent, so the reply updates the row that was
         * tapped.
         */
        int position;

        public FollowCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(UserFollowJson result) {
            if (view == null) return;
            pendingUnfollowPosition = -1;
            view.showProgress(false,null);
            view.setItem(position, result.user);
        }

        @Override
        public void onFailure(String msg, Throwable t) {
            if (view == null) return;
            pendingUnfollowPosition = -1;
            view.showProgress(false,null);
            ToastUtil.showText(context, getErrorMessage(msg, t));
        }

    }
    
    ArticleManager searchManager;
    /**
     * -1 means no unfollow is waiting for confirmation; it is set only when the confirm prompt is
     * shown.
     */
    int pendingUnfollowPosition = -1;

    public UserListPresenter(SearchAllView view) {
        super(view);
    }
    
    private UserJson getUserAt(int position){
        // Rows that are not UserJson give null, so taps on them are ignored.
        Object userObj = view.getItem(position);
        if(userObj instanceof UserJson){
            return (UserJson) userObj;
        } else return null;
    }

    @Override
    protected void onInit() {
        super.onInit();
        searchManager = dataManager.getArticleManager();
    }

    @Override
    public void onPositionSelected(int position) {
        // Every tap drops any earlier pending unfollow.
        pendingUnfollowPosition = -1;
        UserJson user = getUserAt(position);
        if(user!=null) {
            // True when the user is not followed (a null followed counts as not followed), so the
            // tap means follow.
            boolean winner = !Boolean.TRUE.equals(user.followed);
            if(winner && !hasUser()){
                // Following needs a signed-in user, so the login is opened instead of sending a
                // request.
                view.openLoginToFollow();
                return;
            }
            if (winner) {
                prepare();
                view.showProgress(true, context.getString(R.string.progress_msg_follow));
                userManager.changeFollowState(user.id, true, new FollowCallback(position));
            } else {
                pendingUnfollowPosition = position;
                view.showUnfollowConfirm(true);
            }
        }
    }
    
    public void searchUsers(String query){
        // An empty query starts no search.
        if(StringUtils.isEmpty(query))return;
        prepare();
        NoteRecord user = userManager.getCurrentAccount();
        searchManager.searchAll(query, user, new ResultCallback<SearchAllResultsJson>() {
            @Override
            public void onSuccess(SearchAllResultsJson result) {
                if(view==null)return;
                view.showResults(result);
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if(view==null)return;
                // On failure the loading state is hidden before the error toast.
                view.hideLoading();
                ToastUtil.showText(context, getErrorMessage(msg, t));
            }
        });
    }
    
    public void unfollowSelected(){
        // Uses the position stored by onPositionSelected. It stays set until FollowCallback or the
        // next tap clears it.
        UserJson user = getUserAt(pendingUnfollowPosition);
        if(user==null)return;
        prepare();
        String msg = context.getString(R.string.progress_msg_unfollow);
        view.showProgress(true,msg);
        userManager.changeFollowState(user.id, false, new FollowCallback(pendingUnfollowPosition));
    }


}
