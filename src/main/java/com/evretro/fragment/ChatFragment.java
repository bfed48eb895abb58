/*
 * Shows a chat's messages in a recycler list and acts as the view side of ChatPresenter. The
 * presenter reads the conversation id and chat type from the fragment's arguments, and calls back
 * here to open screens, play videos or show the unread-message indicator. The send methods pass
 * user input straight to the presenter. The list is stacked from the end, refresh is turned off,
 * and one lazily built LabelItemDecoration draws labels supplied by the message adapter.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.evretro.ActivitiesDetailActivity;
import com.evretro.ArticleDetailActivity;
import com.evretro.ChatImagesActivity;
import com.evretro.GroupHomeActivity;
import com.evretro.R;
import com.evretro.ShowVideoActivity;
import com.evretro.SimpleMapActivity;
import com.evretro.UserProfileActivity;
import com.evretro.adapter.ChatMessageAdapter;
import com.evretro.presenter.ChatPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.ChatView;
import com.evretro.widget.LabelItemDecoration;
import com.almenix.album.model.MediaItem;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.util.List;

/**
 * Chat message list; the open methods here start other screens with the passed id or value.
 */
public class ChatFragment extends BaseLoadingRecyclerFragment implements ChatView{

    /**
     * Set only when setAdapter receives a ChatMessageAdapter, which then also becomes the label
     * source for the decoration.
     */
    ChatMessageAdapter adapter;

    /**
     * Shared by setAdapter and createDividerDecoration; initDecoration creates it on first need,
     * so both paths use one instance.
     */
    LabelItemDecoration decoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layout=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        // Fills the list from the bottom, so a short conversation sits at the bottom of the screen
        // and the newest message is lowest.
        layout.setStackFromEnd(true);
        return layout;
    }

    ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because showUnreadCount later inflates the unread indicator into this root.
        rootView= (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefreshEnabled(false);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return super.isLoadMoreEnabled();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter type is passed on unchanged and leaves the decoration without a label
        // provider.
        if(adapter instanceof ChatMessageAdapter){
            this.adapter= (ChatMessageAdapter) adapter;
            initDecoration();
            decoration.setLabelProvider(this.adapter);
        }
        super.setAdapter(adapter);
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        initDecoration();
        return decoration;
    }

    /**
     * Builds the decoration at most once. It has no divider drawable, draws labels at the chat
     * time text size in the hint colour, and uses horizontal offsets equal to the list's side
     * padding.
     */
    private void initDecoration() {
        if(decoration!=null)
            return;
        int hintColor= ContextCompat.getColor(getContext(), R.color.chat_msg_hint_text_color);
        int offset=getResources().getDimensionPixelSize(R.dimen.chat_msg_list_padding_lr);
        decoration= LabelItemDecoration.Builder
                .create((Drawable) null)
                .setLabelStyle(getResources().getDimensionPixelSize(R.dimen.chat_msg_time_text_size)*1f,hintColor)
                .setOffsets(offset,offset)
                .build();
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener clickListener) {
        // Adds the shared decoration only when enabled, then pads the list by the side padding
        // horizontally and by the large spacing vertically.
        if (isItemDecorationEnabled())
            recyclerList.addItemDecoration(createDividerDecoration());
        int padding=getResources().getDimensionPixelSize(R.dimen.chat_msg_list_padding_lr);
        int paddingVer=getResources().getDimensionPixelSize(R.dimen.large_spacing);
        recyclerList.setPadding(padding,paddingVer,padding,paddingVer);
    }

    /**
     * Hands the picked coordinates and address to the presenter's sendLocationMessage.
     */
    public void sendLocation(double latitude, double longitude, String address) {
        ((ChatPresenter) presenter).sendLocationMessage(latitude,longitude,address);
    }

    @Override
    public void showLocation(LatLng point) {
        // Opens the map screen with the point under showLocation and mode set to 1.
        Intent intent = new Intent(getActivity(),SimpleMapActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("showLocation", point);
        startActivity(intent);
    }

    @Override
    public void playVideo(EMVideoMessageBody body) {
        // The video screen receives the body's local path, remote path and secret as extras.
        Intent intent = new Intent(getActivity(),ShowVideoActivity.class);
        intent.putExtra("localpath", body.getLocalUrl());
        intent.putExtra("remotepath", body.getRemoteUrl());
        intent.putExtra("secret", body.getSecret());
        startActivity(intent);
    }

    @Override
    public void setTitle(CharSequence content) {
        // Shows the text as a toast rather than setting a title.
        ToastUtil.showText(getActivity(),content);
    }

    @Override
    public void openUser(Long userId) {
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void openChatUser(String chatUsername) {
        // Opens the same profile screen as openUser, but identifies the user by chat username
        // under a different extra key.
        Intent intent = new Intent(getActivity(), UserProfileActivity.class);
        intent.putExtra("chatUsername", chatUsername);
        startActivity(intent);
    }

    /**
     * Sends the file at filePath to uid as a voice message of the given length, through the
     * presenter.
     */
    public void sendFileMessage(String uid, String filePath, String length, boolean isGroup) {
        ((ChatPresenter) presenter).sendVoiceMessage(uid,filePath,length,isGroup);
    }

    /**
     * Forwards urls and dates to the presenter's text-message sender.
     */
    public void forwardMessage(String urls, List<Long> dates) {
        ((ChatPresenter) presenter).sendTextMessage(urls, dates);
    }

    @Override
    public EMMessage.ChatType getChatType() {
        // Reads the groupChat argument; a missing key gives a one-to-one chat.
        return BundleUtils.getBooleanOrDefault(getArguments(),"groupChat",false)? EMMessage.ChatType.GroupChat: EMMessage.ChatType.Chat;
    }

    ImageView unreadCountImage;

    TextView unreadCountText;

    View unreadCountContainer;

    @Override
    public void showUnreadCount(boolean show, int unreadMessageCount) {
        if(show){
            // The first show inflates the indicator into rootView and wires its click handler;
            // later calls reuse the same views.
            if(unreadCountContainer==null) {
                LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_msg_unread_count_indicator, rootView, true);
                unreadCountContainer = rootView.findViewById(R.id.chat_msg_unread_count_indicator_container);
                unreadCountImage = (ImageView) unreadCountContainer.findViewById(R.id.chat_msg_unread_count_indicator_image);
                unreadCountText = (TextView) unreadCountContainer.findViewById(R.id.chat_msg_unread_count_indicator_text);
                unreadCountContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChatPresenter) presenter).scrollToUnread();
                    }
                });
            }
            // Updates the text and makes the indicator visible again if it was hidden.
            ViewAlphaUtil.setVisibleForViews(true,unreadCountContainer);
            // Fills the format string with the count as text, so a count of 5 is inserted as "5".
            unreadCountText.setText(getString(R.string.chat_msg_unread_count_indicator_text_format,String.valueOf
            (unreadMessageCount)));
        } else {
            // Hides the indicator without removing it, so the next show reuses it.
            ViewAlphaUtil.setVisibleForViews(false,unreadCountContainer);
        }
    }

    @Override
    public EMConversation.EMConversationType getConversationType() {
        // Derived from getChatType so the two values always agree.
        return getChatType()== EMMessage.ChatType.GroupChat? EMConversation.EMConversationType.GroupChat: EMConversation.EMConversationType.Chat;
    }

    @Override
    public String getConversationId() {
        // Uses the same key as the extra that ConversationListFragment puts on its chat intent.
        return BundleUtils.getString(getArguments(),"toChatUsername");
    }

    @Override
    public void openImages(boolean isGroup, String toChatUsername, EMMessage message) {
        Intent intent=new Intent(getActivity(), ChatImagesActivity.class);
        intent.putExtra("groupChat",isGroup);
        intent.putExtra("toChat",toChatUsername);
        // Passes only the selected message's id, together with the chat id and the group flag.
        intent.putExtra("selEMMessageId",message.getMsgId());
        startActivity(intent);
    }

    /**
     * Forwards the selected album items to the presenter, with sendSource passed through
     * unchanged.
     */
    public void sendAlbumPhotos(boolean sendSource, List<MediaItem> selectedItems) {
        ((ChatPresenter) presenter).sendMediaMessages(sendSource,selectedItems);
    }

    @Override
    public void openActivity(Long activityId) {
        Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
        intent.putExtra("activitiesId", activityId);
        startActivity(intent);
    }

    @Override
    public void openGroup(Long groupId) {
        Intent intent = new Intent(getActivity(), GroupHomeActivity.class);
        intent.putExtra("groupId",groupId);
        startActivity(intent);
    }

    @Override
    public void openArticle(Long articleId) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        startActivity(intent);
    }
}
