/*
 * Shows one user from a search result as a list row: bindData fills avatar, name and family
 * members from a SearchUserJson and styles the follow button from the user's followed flag. A
 * click on the button posts a FollowChangeEvent on the default EventBus for a subscriber to
 * handle. bindData writes to fields filled by ButterKnife.bind in bindViews, so those must be
 * bound first.
 */
package com.evretro.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.k;
import com.bumptech.glide.load.g;
import com.evretro.R;
import com.evretro.event.user.FollowChangeEvent;
import com.evretro.entity.json.user.SearchUserJson;
import com.evretro.widget.SimpleFamilyMembersView;

import de.greenrobot.event.EventBus;

public class SearchUserHolder extends BaseHolder<SearchUserJson> {

    @Bind(R.id.item_user_check_box)
    public CheckBox userCheckBox;
    @Bind(R.id.item_user_avatar)
    public ImageView userAvatar;
    @Bind(R.id.item_user_nickname)
    public TextView userNickname;
    @Bind(R.id.item_user_talent)
    public TextView userTalent;
    @Bind(R.id.item_user_members)
    public SimpleFamilyMembersView userChildren;
    @Bind(R.id.item_user_action)
    public TextView userAction;

    /**
     * Compared with each row's user id to hide the button on that user's own row; when it is null
     * no row matches, so every row shows the button.
     */
    Long currentUserId;

    public SearchUserHolder(ViewGroup parent, k glideRequestManager, Long currentUserId) {
        super(R.layout.item_user_follow, parent, glideRequestManager);
        this.currentUserId=currentUserId;
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }

    @Override
    public void bindData(SearchUserJson data, int position) {
        // A user without an avatar gives a null URL, which still goes into the load chain below.
        String avatar = data.user.avatar != null ? data.user.avatar.thumbUrl : null;
        requestManager.a(avatar).h().a(new g[]{new jp.wasabeef.a.a.a_2(context)}).a(R.drawable.user_avatar_default).b(R.drawable.user_avatar_default).a(userAvatar);
        userNickname.setText(data.user.name);
        userChildren.setFamilyMembers(data.children);

        if(data.user.userId.equals(currentUserId)){
            userAction.setVisibility(View.GONE);
        }
        else{
            userAction.setVisibility(View.VISIBLE);
            // A null followed flag counts as not followed, so the row gets the follow style.
            if(Boolean.TRUE.equals(data.user.followed)){
                userAction.setTextColor(ContextCompat.getColor(context, R.color.item_user_follow_btn_followed));
                userAction.setText(R.string.followed);
                userAction.setBackgroundResource(R.drawable.item_user_follow_btn_followed);
            }
            else{
                userAction.setTextColor(ContextCompat.getColor(context, R.color.item_user_follow_btn_follow));
                userAction.setText(context.getString(R.string.follow));
                userAction.setBackgroundResource(R.drawable.item_user_follow_btn_follow);
            }
        }
    }

    @OnClick(R.id.item_user_action) protected void followChange(){
        // Nothing is posted until the holder has data; the button's text and colors do not change
        // here, only on a later bindData.
        if(data!=null){
            EventBus.getDefault().post(new FollowChangeEvent(item));
        }
    }

}
