/*
 * Renders a user's profile as the UserDetailView of ProfilePresenter2. The four getters expose the
 * intent's extras, and the presenter's results come back through the show and set methods. The
 * first showUser call builds the three tabs. Later calls only refresh the header, because
 * shownUser is non-null from then on. shownUser is also the user that navigateChat sends to
 * ChatActivity, so messaging does nothing until a user has been shown.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.UserJson;
import com.evretro.fragment.UserFollowFragment;
import com.evretro.fragment.UserProfileInfoFragment;
import com.evretro.presenter.ProfilePresenter2;
import com.evretro.util.DisplayHelper;
import com.evretro.view.UserDetailView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.widget.PagerSlidingTabStrip;

import org.almenix.lib.adapter.ArrayFragmentPagerAdapter;

/**
 * A user's profile: the header with avatar, nickname, gender and description, and tabs with the
 * user's data, follows and fans. The user comes as "user" (ImageRecord), "userJson" (UserJson),
 * "chatUsername" or "userId".
 */
public class UserProfileActivity extends BaseActivity<ProfilePresenter2> implements UserDetailView {

    /**
     * These view fields are set by the ButterKnife.bind call in onCreate and are null before it.
     */
    ImageView userProfileAvatar;
    TextView userProfileNickname;
    ImageView userProfileGender;
    PagerSlidingTabStrip userTabs;
    ImageView userProfileHeaderBg;
    TextView userProfileInfoDesc;
    View userProfileEditUserInfo;
    View privateMessage;
    Toolbar toolbar;
    ViewPager userProfilePager;
    AppBarLayout appbar;

    /**
     * Holds the last user passed to showUser. It is null until the first call, which tells
     * showUser to build the tabs and makes navigateChat return without starting a chat.
     */
    ImageRecord shownUser;

    @Override
    public ProfilePresenter2 createPresenter() {
        return new ProfilePresenter2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter renders from its onCreate, which runs inside super.onCreate, so the views
        // are bound first.
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "page_user_profile";
    }

    /**
     * Starts the editor with no extras. The view that leads here is visible only when setButtons
     * marks the profile as the signed-in user's own.
     */
    void navigateUserInfoEdit() {
        startActivity(new Intent(this, UserInfoEditActivity.class));
    }

    void navigateChat() {
        if (shownUser == null) return;
        Intent intent = new Intent(this, ChatActivity.class);
        // The whole ImageRecord travels as a Parcelable extra, so every field that writeToParcel
        // writes reaches the chat screen.
        intent.putExtra("toChat", shownUser);
        startActivity(intent);
    }

    @Override
    public void showName(CharSequence name) {
        userProfileNickname.setText(name);
    }

    /**
     * Fills the header and, the first time a user is shown, the tabs.
     */
    @Override
    public void showUser(ImageRecord user) {
        ImageJson avatar = user.getImageJson();
        // When the record has no avatar, loadAvatar receives a null thumb instead of the code
        // dereferencing a null ImageJson.
        DisplayHelper.loadAvatar(avatar == null ? null : avatar.thumb, userProfileAvatar, getRequestManager());
        userProfileNickname.setText(user.getNickName());
        userProfileInfoDesc.setText(user.getDescription());
        // The stored string must exactly match a Gender constant name, as valueOf requires. A null
        // string means no gender.
        Gender gender = user.getGender() == null ? null : Gender.valueOf(user.getGender());
        // Resource id 0 leaves the view with no icon. F picks the female drawable, and any other
        // constant picks the male one.
        userProfileGender.setImageResource(gender == null ? 0 : gender == Gender.F ? R.drawable.ic_gender_f : R.drawable.ic_gender_m);
        // This is checked before the assignment below, so the tabs are created only once even when
        // the presenter calls showUser again with fresh data. The tab fragments keep the user they
        // were first built with.
        if (shownUser == null) setupTabs(user);
        shownUser = user;
    }

    /**
     * Builds three fragments with matching title entries. Index 0 is the info page, which gets the
     * full user. Indexes 1 and 2 are UserFollowFragment instances that differ only in the
     * friendsData flag. The adapter pairs fragments[i] with titles[i], so both arrays must keep
     * the same length and order.
     */
    private void setupTabs(ImageRecord user) {
        Fragment[] fragments = new Fragment[3];
        CharSequence[] titles = new CharSequence[3];

        Bundle infoArgs = new Bundle();
        infoArgs.putParcelable("user", user);
        fragments[0] = new UserProfileInfoFragment();
        fragments[0].setArguments(infoArgs);
        titles[0] = getString(R.string.user_profile_tab_info);

        fragments[1] = new UserFollowFragment();
        fragments[1].setArguments(followArgs(user, true));
        titles[1] = getString(R.string.user_profile_tab_followed);

        fragments[2] = new UserFollowFragment();
        fragments[2].setArguments(followArgs(user, false));
        titles[2] = getString(R.string.user_profile_tab_follower);

        // The tab strip reads its pages from the pager's adapter, so the adapter must be set
        // before setViewPager.
        userProfilePager.setAdapter(new ArrayFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        userTabs.setViewPager(userProfilePager);
    }

    /**
     * Passing true gives the followed tab's data and false gives the followers' data, matching the
     * titles set in setupTabs.
     */
    private Bundle followArgs(ImageRecord user, boolean friendsData) {
        Bundle args = new Bundle();
        args.putLong("userId", user.getUid());
        args.putBoolean("friendsData", friendsData);
        return args;
    }

    /**
     * The first flag offers following, which this screen has no control for; the second marks the
     * signed-in user's own profile, which can be edited but not messaged.
     */
    @Override
    public void setButtons(boolean followEnabled, boolean self) {
        // Edit and message are never visible at the same time. On someone else's profile, only
        // message is visible.
        userProfileEditUserInfo.setVisibility(self ? View.VISIBLE : View.GONE);
        privateMessage.setVisibility(self ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showHint(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    /**
     * Only a user with a chat name can be messaged.
     */
    @Override
    public void setChatEnabled(boolean chatEnabled) {
        privateMessage.setEnabled(chatEnabled);
    }

    @Override
    public void setEditEnabled(boolean enabled) {
        userProfileEditUserInfo.setEnabled(enabled);
    }

    @Override
    public UserJson getUserJson() {
        // Each of these getters returns null when its extra is absent, or 0 in the case of the id.
        return getIntent().getParcelableExtra("userJson");
    }

    @Override
    public ImageRecord getMember() {
        return getIntent().getParcelableExtra("user");
    }

    @Override
    public String getChatUsername() {
        return getIntent().getStringExtra("chatUsername");
    }

    @Override
    public long getProfileUserId() {
        // Because 0 is returned when the extra is missing, an id of 0 cannot be told apart from no
        // id.
        return getIntent().getLongExtra("userId", 0);
    }

    /**
     * Shown when no user can be found: the screen closes with a message.
     */
    @Override
    public void showUserNotFound() {
        ToastUtil.showText(this, getString(R.string.alert_msg_user_not_found));
        // Closes the screen immediately after queuing the toast, so the user is returned to the
        // previous screen.
        finish();
    }

    @Override
    public void clearName() {
        userProfileNickname.setText(null);
    }
}
