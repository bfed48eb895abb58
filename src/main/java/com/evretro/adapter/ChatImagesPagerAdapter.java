/*
 * Pages through chat messages, one ChatImagePreviewView per message. The same RequestManager,
 * photo-tap listener and image callback are handed to every page. Each view loads its own message
 * through bindMessage, while the adapter only creates, adds and removes pages and uses each view
 * as its page key.
 */
package com.evretro.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.widget.ChatImagePreviewView;
import com.easemob.chat.EMMessage;

import java.util.List;

import com.almenix.lib.widget.ZoomImageView;

public class ChatImagesPagerAdapter extends PagerAdapter{

    List<EMMessage> messages;

    RequestManager requestManager;

    ZoomImageView.OnPhotoTapListener photoTapListener;

    ChatImagePreviewView.ImageCallback callback;

    public ChatImagesPagerAdapter( List<EMMessage> messages, RequestManager requestManager,ZoomImageView.OnPhotoTapListener photoTapListener,ChatImagePreviewView.ImageCallback callback) {
        this.messages = messages;
        this.requestManager=requestManager;
        this.photoTapListener=photoTapListener;
        this.callback=callback;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChatImagePreviewView chatImage=new ChatImagePreviewView(container.getContext());
        chatImage.setOnPhotoTapListener(photoTapListener);
        // Pager layout params are set before the view is added, so the ViewPager lays it out as a
        // full page.
        chatImage.setLayoutParams(new ViewPager.LayoutParams());
        chatImage.bindMessage(messages.get(position), requestManager);
        chatImage.setCallback(callback);
        container.addView(chatImage);
        return chatImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null message list yields no pages instead of an exception.
        return messages==null?0:messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
