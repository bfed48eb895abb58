package com.evretro;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.model.LatLng;
import com.almenix.album.model.MediaItem;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.fragment.ChatBottomMoreFragment;
import com.evretro.fragment.ChatBottomVoiceFragment;
import com.evretro.fragment.ChatFragment;
import com.evretro.presenter.GroupPresenter;
import com.evretro.util.SystemUtils;
import com.evretro.view.GroupInfoView;

import java.util.ArrayList;

/**
 * A chat with a group or a user: the message list above a bottom toolbar for text, voice and the
 * "more" actions. The peer comes as "toChat" (a group or a user record) or as "toChatUsername" with
 * "groupChat".
 */
public class ChatActivity extends BaseActivity<GroupPresenter> implements GroupInfoView,
        ChatBottomMoreFragment.ChatCallback, ChatBottomVoiceFragment.VoiceRecordListener {

    FrameLayout content;
    View bottomToolbarContainer;
    ImageButton bottomToolbarVoice;
    ImageButton bottomToolbarVoiceKeyboard;
    EditText bottomToolbarInput;
    TextView bottomToolbarChatForbidden;
    ImageButton bottomToolbarVoiceIndicator;
    ImageButton bottomToolbarMore;
    Button bottomToolbarSend;
    View bottomToolbarContent;

    PhotoRecord group;
    ImageRecord user;
    String toChatUsername;
    boolean groupChat;
    boolean silenceAvailable;

    ChatFragment chatFragment;
    ChatBottomMoreFragment moreFragment;
    ChatBottomVoiceFragment voiceFragment;

    @Override
    public GroupPresenter createPresenter() {
        return new GroupPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_chat";
    }

    private void readPeer() {
        Parcelable toChat = getIntent().getParcelableExtra("toChat");
        if (toChat instanceof PhotoRecord) {
            group = (PhotoRecord) toChat;
            toChatUsername = group.getChatGroupId();
            groupChat = true;
        } else if (toChat instanceof ImageRecord) {
            user = (ImageRecord) toChat;
            toChatUsername = user.getChatUsername();
            groupChat = false;
        } else {
            toChatUsername = getIntent().getStringExtra("toChatUsername");
            groupChat = getIntent().getBooleanExtra("groupChat", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter reads the group while the base creates it, so the peer is read first.
        readPeer();
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(toChatUsername)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();

        Bundle args = new Bundle();
        args.putString("toChatUsername", toChatUsername);
        args.putBoolean("groupChat", groupChat);
        if (savedInstanceState == null) {
            chatFragment = new ChatFragment();
            chatFragment.setArguments(args);
            moreFragment = new ChatBottomMoreFragment();
            voiceFragment = new ChatBottomVoiceFragment();
            voiceFragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.content, chatFragment, "chat")
                    .add(R.id.chat_bottom_toolbar_content, moreFragment, "more")
                    .add(R.id.chat_bottom_toolbar_content, voiceFragment, "voice")
                    .hide(moreFragment)
                    .hide(voiceFragment)
                    .commit();
        } else {
            chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("chat");
            moreFragment = (ChatBottomMoreFragment) fragmentManager.findFragmentByTag("more");
            voiceFragment = (ChatBottomVoiceFragment) fragmentManager.findFragmentByTag("voice");
        }

        if (group != null) {
            showGroupDetail(group);
        } else if (user != null) {
            showUser(user);
        } else {
            model.loadGroup(toChatUsername, groupChat);
        }
        showSendIfNecessary();
    }

    private void showPanel(Fragment panel) {
        // At most one panel shows below the toolbar; passing null closes both.
        Fragment[] panels = {moreFragment, voiceFragment};
        android.support.v4.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : panels) {
            if (f == panel) ft.show(f);
            else ft.hide(f);
        }
        ft.commitAllowingStateLoss();
        bottomToolbarContent.setVisibility(panel == null ? View.GONE : View.VISIBLE);
    }

    protected void showVoiceRecorder(View v) {
        SystemUtils.hideKeyboard(this, bottomToolbarInput);
        bottomToolbarVoice.setVisibility(View.GONE);
        bottomToolbarVoiceKeyboard.setVisibility(View.VISIBLE);
        bottomToolbarInput.setVisibility(View.GONE);
        bottomToolbarVoiceIndicator.setVisibility(View.VISIBLE);
        showPanel(voiceFragment);
    }

    protected void showTextInput(View v) {
        bottomToolbarVoice.setVisibility(View.VISIBLE);
        bottomToolbarVoiceKeyboard.setVisibility(View.GONE);
        bottomToolbarInput.setVisibility(View.VISIBLE);
        bottomToolbarVoiceIndicator.setVisibility(View.GONE);
        showPanel(null);
        bottomToolbarInput.requestFocus();
        SystemUtils.showKeyboard(this, bottomToolbarInput);
    }

    protected void toggleVoiceRecorder(View v) {
        showPanel(voiceFragment.isHidden() ? voiceFragment : null);
    }

    protected void showMore(View v) {
        if (moreFragment.isHidden()) {
            SystemUtils.hideKeyboard(this, bottomToolbarInput);
            moreFragment.updateSilenceItem();
            showPanel(moreFragment);
        } else {
            showPanel(null);
        }
    }

    protected void showKeyBoard(View v) {
        showPanel(null);
    }

    protected void showKeyBoard(View v, boolean hasFocus) {
        if (hasFocus) {
            showPanel(null);
        }
    }

    /**
     * Typed text swaps the "more" button for the send button.
     */
    protected void showSendIfNecessary() {
        boolean hasText = bottomToolbarInput.getText().length() > 0;
        bottomToolbarSend.setVisibility(hasText ? View.VISIBLE : View.GONE);
        bottomToolbarMore.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    protected void sendTextMsg() {
        String text = bottomToolbarInput.getText().toString();
        chatFragment.forwardMessage(text, null);
        bottomToolbarInput.setText(null);
    }

    @Override
    public PhotoRecord getGroupInfo() {
        return group;
    }

    @Override
    public void showGroupDetail(PhotoRecord group) {
        this.group = group;
        setActionBarTitle(group.getName());
    }

    /**
     * The peer of a one-to-one chat.
     */
    @Override
    public void showUser(ImageRecord user) {
        this.user = user;
        setActionBarTitle(user.getNickName());
    }

    /**
     * False while the group is silenced for this user: the toolbar gives way to the forbidden label.
     */
    @Override
    public void setChatAllowed(boolean allowed) {
        bottomToolbarContainer.setVisibility(allowed ? View.VISIBLE : View.GONE);
        bottomToolbarChatForbidden.setVisibility(allowed ? View.GONE : View.VISIBLE);
        if (!allowed) {
            showPanel(null);
        }
    }

    /**
     * True for the owner of a silenced group, who may manage the silence.
     */
    @Override
    public void setSilenceAvailable(boolean available) {
        silenceAvailable = available;
        if (moreFragment != null) {
            moreFragment.updateSilenceItem();
        }
    }

    @Override
    public void onMediaPicked(boolean showOriginImages, ArrayList<MediaItem> medias) {
        showPanel(null);
        chatFragment.sendAlbumPhotos(showOriginImages, medias);
    }

    @Override
    public void onLocationPicked(LatLng location, String address) {
        showPanel(null);
        chatFragment.sendLocation(location.latitude, location.longitude, address);
    }

    @Override
    public boolean isSilenceAvailable() {
        return silenceAvailable;
    }

    @Override
    public PhotoRecord getCurrentGroup() {
        return group;
    }

    @Override
    public void onVoiceRecorded(String filePath, String fileName, String length) {
        chatFragment.sendFileMessage(filePath, fileName, length, groupChat);
    }
}
