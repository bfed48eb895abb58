/*
 * Base row for user lists: it shows avatar, nickname, description, follower count and gender icon,
 * plus an optional checkbox. The checkbox's state comes from a shared SparseBooleanArray keyed by
 * position. Subclasses call bindFollow, which works out a follow state and passes it to bind.
 * Clicking the action view reports the bound position to an OnPositionSelectedListener. checkable,
 * checkedStates and listener are set from outside through setters.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.UserJson;
import com.evretro.util.CountFormatter;
import com.evretro.util.DisplayHelper;

public abstract class BaseUserFollowHolder<T> extends AbstractGlideHolder<T> {

    @BindView(R.id.item_user_avatar)
    public ImageView userAvatar;
    @BindView(R.id.item_user_nickname)
    public TextView userNickname;
    @BindView(R.id.item_user_desc)
    public TextView userDesc;
    @BindView(R.id.item_user_check_box)
    public CheckBox userCheckBox;
    @BindView(R.id.item_user_action)
    public TextView userAction;
    @BindView(R.id.item_user_follower_count)
    public TextView userFollowerCount;
    @BindView(R.id.item_user_gender)
    public ImageView userGender;

    boolean checkable;
    boolean actionEnabled = true;

    OnPositionSelectedListener listener;
    SparseBooleanArray checkedStates;

    public BaseUserFollowHolder(ViewGroup parent, RequestManager imageLoader) {
        super(R.layout.item_user_follow, parent, imageLoader);
        ButterKnife.bind(this, itemView);
    }

    public void setCheckedStates(SparseBooleanArray checkedStates) {
        this.checkedStates = checkedStates;
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the bound position to the listener; does nothing without one.
     */
    @OnClick(R.id.item_user_action)
    protected void followChange() {
        int position = getBindPosition();
        if (this.listener != null) {
            this.listener.onPositionSelected(position);
        }
    }

    /**
     * The checkbox appears only when checkable is true and checkedStates is set; a missing entry
     * shows unchecked.
     */
    protected void bind(UserJson user, int followState, int position) {
        Context context = itemView.getContext();
        // The avatar URL is converted with DisplayHelper.toSmallPicUrl before loading.
        DisplayHelper.loadAvatar(DisplayHelper.toSmallPicUrl(user.avatar), userAvatar, imageManager);
        userNickname.setText(user.nickName);
        userDesc.setText(user.officialDescription);
        if (checkable && checkedStates != null) {
            userCheckBox.setVisibility(View.VISIBLE);
            userCheckBox.setChecked(checkedStates.get(position, false));

        } else {
            userCheckBox.setVisibility(View.GONE);
        }
        userAction.setVisibility(View.GONE);
        // The follower count is formatted by CountFormatter inside a localized template.
        userFollowerCount.setText(context.getString(R.string.user_profile_follower_format, CountFormatter.format(user.followerCount, context)));
        if (user.gender == null) {
            // Resource 0 clears the icon when gender is unknown.
            userGender.setImageResource(0);
        } else {
            userGender.setImageResource(user.gender == Gender.F ? R.drawable.ic_gender_f : R.drawable.ic_gender_m);
        }
    }

    /**
     * The state is -1 when the user is the current user, 1 when followed is true, and 0 otherwise,
     * including a null followed. For example, current user 7 viewing user 7 gives -1.
     */
    protected void bindFollow(UserJson user, Long currentUserId, int position) {
        int state = currentUserId != null && user.id.equals(currentUserId) ? -1 : (Boolean.TRUE.equals(user.followed) ? 1 : 0);
        bind(user, state, position);
    }

    public void setActionEnabled(boolean actionEnabled) {
        this.actionEnabled = actionEnabled;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
