/*
 * Shows a group's home and handles joining through GroupInfoPresenter. getGroup and getGroupId
 * expose the group or its id. The presenter answers with showGroup and showGroupType and switches
 * the join and chat buttons on or off. A join tap goes to the presenter. For a group that verifies
 * its members, askJoinMessage opens a dialog, and the text entered returns via onInputEntered to
 * sendJoinRequest.
 */
package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;
import com.evretro.fragment.GroupHomeFragment;
import com.evretro.fragment.dialog.EditTextDialogFragment;
import com.evretro.presenter.GroupInfoPresenter;
import com.evretro.view.GroupDetailView;
import com.evretro.entity.json.ImageJson;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * A group's home: its icon, name, type and intro above the group's activities, with a button to
 * join (or apply to join) and, for members, one to open the group chat. The group comes as "group",
 * or only its id as "groupId".
 */
public class GroupHomeActivity extends BaseActivity<GroupInfoPresenter> implements GroupDetailView,
        EditTextDialogFragment.InputCallback {

    ImageView groupIcon;
    TextView groupName;
    TextView groupType;
    TextView groupIntro;
    Button btnJoin;
    Button btnChat;

    /**
     * The last group passed to showGroup. It is null before that, and openChat sends it as it is.
     */
    PhotoRecord group;

    @Override
    public GroupInfoPresenter createPresenter() {
        return new GroupInfoPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_group_home";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_home);
        groupIcon = (ImageView) findViewById(R.id.group_home_icon);
        groupName = (TextView) findViewById(R.id.group_home_name);
        groupType = (TextView) findViewById(R.id.group_home_type);
        groupIntro = (TextView) findViewById(R.id.group_home_intro);
        btnJoin = (Button) findViewById(R.id.group_home_join);
        btnChat = (Button) findViewById(R.id.group_home_chat);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.onJoinClick();
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat();
            }
        });
        setHomeAsUpEnabled();
    }

    protected void openChat() {
        Intent intent = new Intent(this, ChatActivity.class);
        // The whole group record travels as the "toChat" extra.
        intent.putExtra("toChat", group);
        startActivity(intent);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
    }

    @Override
    public void showGroup(PhotoRecord photoRecord) {
        group = photoRecord;
        setActionBarTitle(group.getName());
        groupName.setText(group.getName());
        groupIntro.setText(group.getIntro());
        ImageJson icon = group.getImage();
        // A group without an image passes null, and the default avatar, set as both placeholder
        // and error, stands in.
        getRequestManager().load(icon == null ? null : icon.url)
                .asBitmap()
                .transform(new Transformation[]{new CropCircleTransformation(this)})
                .placeholder(R.drawable.group_avatar_default)
                .error(R.drawable.group_avatar_default)
                .into(groupIcon);
        // The activities list is added once, for the first group shown.
        if (fragmentManager.findFragmentById(R.id.content) == null) {
            GroupHomeFragment fragment = new GroupHomeFragment();
            Bundle args = new Bundle();
            args.putParcelable("group", group);
            fragment.setArguments(args);
            // commitAllowingStateLoss lets a group that arrives after the state was saved still
            // add the list; commit would throw in that case.
            fragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showGroupType(PhotoRecord photoRecord, TagRecord tagRecord) {
        // A null tag clears the type text.
        groupType.setText(tagRecord == null ? null : tagRecord.getName());
    }

    /**
     * The join button is disabled while a request is on its way.
     */
    @Override
    public void setJoinRequesting(boolean needVerify, boolean requesting) {
        // needVerify plays no part here; both kinds of group lock the button the same way.
        btnJoin.setEnabled(!requesting);
    }

    @Override
    public void showMessage(boolean needVerify, CharSequence message) {
        // The message is shown whatever the value of needVerify.
        ToastUtil.showText(this, message);
    }

    /**
     * Shows the join (apply) button.
     */
    @Override
    public void setJoinButtonVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible, new View[]{btnJoin});
    }

    /**
     * Shows the chat button of a member.
     */
    @Override
    public void setChatButtonVisible(boolean visible) {
        ViewAlphaUtil.setVisibleForViews(visible, new View[]{btnChat});
    }

    /**
     * A request to a group that verifies its members waits for approval.
     */
    @Override
    public void showJoinApplied(boolean needVerify) {
        // A group that admits members directly gets no toast here.
        if (needVerify) {
            ToastUtil.showResId(this, R.string.alert_msg_group_join_applied);
        }
    }

    @Override
    public long getGroupId() {
        // -1 when the intent carries no id.
        return getIntent().getLongExtra("groupId", -1L);
    }

    /**
     * A group that verifies its members asks for a message first.
     */
    @Override
    public void askJoinMessage() {
        // Request code 1 is the one onInputEntered checks. The entry is capped at the
        // group_ve_reject_msg_limit integer resource.
        EditTextDialogFragment.builder(this, fragmentManager)
                .setTitle(R.string.dialog_title_group_join_msg)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setMaxLength(getResources().getInteger(R.integer.group_ve_reject_msg_limit))
                .setRequestCode(1)
                .show();
    }

    @Override
    public void onInputEntered(int requestCode, CharSequence input) {
        // Other request codes are ignored, and a null input is passed on as null.
        if (requestCode == 1) {
            model.sendJoinRequest(input == null ? null : input.toString());
        }
    }

    @Override
    public PhotoRecord getGroup() {
        // Reads the intent extra on every call rather than the group set by showGroup.
        return getIntent().getParcelableExtra("group");
    }

    /**
     * The group is gone or could not be loaded.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Joining needs a signed-in user.
     */
    @Override
    public void openLoginToJoin() {
        openLogin();
    }

    /**
     * Loading has ended.
     */
    @Override
    public void clearSubtitle() {
        // Goes straight to the base class, where null clears the subtitle.
        super.setSubtitle(null);
    }
}
