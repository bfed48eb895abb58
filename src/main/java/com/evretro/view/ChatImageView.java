package com.evretro.view;

import com.evretro.adapter.ChatImagePagerAdapter;
import com.evretro.widget.ChatImagePreviewView;

/**
 * Previews the images of one chat conversation, starting at one message.
 */
public interface ChatImageView extends BaseView,ChatImagePreviewView.PreviewCallback {
    void showImages(ChatImagePagerAdapter adapter,int index);
    String getMessageId();
    boolean isGroupChat();
    String getConversationId();
}
