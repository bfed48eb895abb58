package com.evretro.view;

import com.evretro.adapter.ChatImagePagerAdapter;
import com.evretro.widget.ChatImagePreviewView;

/**
 * Previews chat images or videos for one message and handles image clicks.
 */
public interface ChatImageView extends BaseView,ChatImagePreviewView.PreviewCallback {
    void onImageClick(ChatImagePagerAdapter adapter,int index);
    String getMessageId();
    boolean isVideo();
    String getLocalPath();
}
