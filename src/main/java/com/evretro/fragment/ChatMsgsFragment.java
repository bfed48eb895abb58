/*
 * Message list for one chat, built on a refreshable RecyclerView screen whose presenter is a
 * ChatPresenter that receives this fragment as its ChatView. The chat partner and the chat type
 * come from the fragment arguments "toChatUsername" and "groupChat", and the view exposes them
 * through getChatUsername, getChatType and getConversationType. The send methods cast the shared
 * presenter field and forward to it, so they must not be called while that field is null. The list
 * is anchored to the bottom and uses no load-more paging.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ChatImagesActivity;
import com.evretro.R;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.ChatPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.ChatView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.List;

import org.almenix.gallery.bean.MediaStoreData;
import org.almenix.lib.util.ToastUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

public class ChatMsgsFragment
        extends BaseRVModelRefreshListFragment
        implements ChatView {

    @Override
    protected BasePresenter createPresenter() {
        return createChatPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off the list's load-more trigger once the view exists.
        setLoadMoreEnabled(false);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end anchors a list shorter than the screen to the bottom edge, while
        // the order stays top to bottom.
        llm.setStackFromEnd(true);
        return llm;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Replaces the base divider with one sized by chat_msg_list_padding_lr, built without a
        // context or a colour resource.
        return DividerDecoration.Builder.from(null)
                .size(getResources().getDimensionPixelSize(R.dimen.chat_msg_list_padding_lr))
                .build();
    }

    protected ChatPresenter createChatPresenter() {
        return new ChatPresenter(this);
    }

    /**
     * Each send method casts the presenter field to ChatPresenter and forwards its arguments
     * unchanged. A null presenter throws NullPointerException.
     */
    public void sendMessage(String msgId, String text, String path, boolean isTxt) {
        ((ChatPresenter) presenter).sendMessage(msgId, text, path, isTxt);
    }

    public void sendText(String content) {
        ((ChatPresenter) presenter).sendText(content);
    }

    public void sendImages(boolean original, List<MediaStoreData> images) {
        ((ChatPresenter) presenter).sendImages(original, images);
    }

    public void sendLocation(double latitude,double longitude,String address){
        ((ChatPresenter) presenter).sendLocation(latitude, longitude, address);
    }

    @Override
    public EMMessage.ChatType getChatType() {
        // When the groupChat argument is absent, the default false selects a one-to-one Chat.
        return BundleUtils.getBooleanOrDefault(getArguments(), "groupChat", false) ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    @Override
    public EMConversation.EMConversationType getConversationType() {
        // Derived from getChatType, so the message type and the conversation type always agree.
        return getChatType() == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    @Override
    public String getChatUsername() {
        return BundleUtils.getString(getArguments(), "toChatUsername");
    }

    @Override
    public void openImages(boolean groupChat, String username, EMMessage selected) {
        // Passes the viewer the chat identity and the tapped message. The extras use the key
        // toChat, while this fragment reads toChatUsername from its own arguments.
        Intent i = new Intent(getActivity(), ChatImagesActivity.class);
        i.putExtra("groupChat", groupChat);
        i.putExtra("toChat", username);
        i.putExtra("selEMMessage", selected);
        startActivity(i);
    }

    @Override
    public void showMessage(CharSequence message) {
        // Shows the message as a toast on the host activity.
        ToastUtils.show(getActivity(), message);
    }

    @Override
    protected boolean shouldDisableItemAnimator() {
        return super.shouldDisableItemAnimator();
    }

    @Override
    protected void attachItemClickListener(RecyclerView list, OnItemClickListener onItemClickListener) {
        // Applies padding after the parent's list setup. Left and right reuse the message spacing
        // dimension, and top and bottom use large_spacing.
        super.attachItemClickListener(list, onItemClickListener);
        int horizontalPa = getResources().getDimensionPixelSize(R.dimen.chat_msg_list_padding_lr);
        int topBottomPa = getResources().getDimensionPixelSize(R.dimen.large_spacing);
        list.setPadding(horizontalPa, topBottomPa, horizontalPa, topBottomPa);
    }
}
