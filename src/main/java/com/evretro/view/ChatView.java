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
     * Message actions take a message id, and scrollToMessage moves the list to that message.
     */
    void scrollToMessage(Long messageId);
    /**
     * Reports whether a send succeeded, with a text and the message itself.
     */
    void onMessageSent(boolean success,String message,EMMessage emMessage);
    void setTypingState(boolean typing,int count);
    void setTitle(String title);
    EMMessage.ChatType getChatType();
    void deleteMessage(Long messageId);
    void resendMessage(Long messageId);
    void recallMessage(Long messageId);
    EMConversation.EMConversationType getConversationType();
    String getConversationId();
    RecyclerView getRecyclerView();
    void playVideo(EMVideoMessageBody video);
    void showLocation(LatLng latLng);
}
