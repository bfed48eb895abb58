package com.evretro.view;

import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

/**
 * A chat message list for one conversation.
 */
public interface ChatView extends RecyclerListView {
    /**
     * The open methods start the screen for a card, an image or a sender tapped in the list.
     */
    void openUser(Long userId);
    /**
     * Opens the conversation's images at the given message.
     */
    void openImages(boolean groupChat,String conversationId,EMMessage message);
    void showUnreadCount(boolean show,int count);
    void openChatUser(String chatUsername);
    EMMessage.ChatType getChatType();
    void openGroup(Long groupId);
    void openArticle(Long articleId);
    void openActivity(Long activityId);
    EMConversation.EMConversationType getConversationType();
    String getConversationId();
    RecyclerView getRecyclerView();
    void playVideo(EMVideoMessageBody video);
    void showLocation(LatLng latLng);
}
