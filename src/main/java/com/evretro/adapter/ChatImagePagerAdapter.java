/*
 * Pages through chat image messages, building one ChatImagePreviewView per page with the shared
 * Glide manager, tap listener and preview callback. Pages the ViewPager creates are recorded by
 * position, so the host can reach a preview that is on screen or kept nearby. They are forgotten
 * again when the pager destroys them.
 */
package com.evretro.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.widget.ChatImagePreviewView;
import com.almenix.lib.widget.ZoomImageView;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ChatImagePagerAdapter extends PagerAdapter {

    List<EMMessage> messages;
    RequestManager requestManager;
    ZoomImageView.OnPhotoTapListener zoomListener;
    ChatImagePreviewView.PreviewCallback callback;

    /**
     * Holds only the pages the ViewPager has instantiated at the moment, keyed by adapter
     * position.
     */
    SparseArray<ChatImagePreviewView> views;

    public ChatImagePagerAdapter(List<EMMessage> messages, RequestManager requestManager, ZoomImageView.OnPhotoTapListener
            zoomListener, ChatImagePreviewView.PreviewCallback callback) {
        this.messages = messages;
        this.requestManager = requestManager;
        this.zoomListener = zoomListener;
        this.callback = callback;
        this.views = new SparseArray<>();
    }

    /**
     * Returns null for any position whose page is not instantiated right now, for example one far
     * from the current page.
     */
    public ChatImagePreviewView getViewAt(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so instantiateItem only reads messages when the count is
        // above zero.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChatImagePreviewView chatImagePreviewView = new ChatImagePreviewView(container.getContext());
        chatImagePreviewView.setOnPhotoTapListener(zoomListener);
        chatImagePreviewView.setLayoutParams(new ViewPager.LayoutParams());
        chatImagePreviewView.setMessage(messages.get(position), requestManager);
        chatImagePreviewView.setCallback(callback);
        container.addView(chatImagePreviewView);
        // Recorded after the view is attached so getViewAt sees only pages that are in the
        // container.
        views.put(position, chatImagePreviewView);
        return chatImagePreviewView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        views.remove(position);
    }

}
