/*
 * Lists chat conversations and opens the chat screen for the tapped one, passing the conversation
 * id and whether it is a group chat as extras.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ChatActivity;
import com.evretro.presenter.ConversationPresenter;
import com.evretro.view.ActionlessView;
import com.hyphenate.chat.EMConversation;

public class ConversationListFragment extends BaseLoadingRecyclerFragment implements ActionlessView {

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows are subtracted from the adapter position, and nothing opens when the
        // presenter returns no conversation.
        EMConversation conversation=((ConversationPresenter) presenter).getItem(position -getHeaderCount());
        if(conversation!=null) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("toChatUsername",conversation.conversationId());
            intent.putExtra("groupChat",conversation.isGroup());
            startActivity(intent);
        }
    }

    @Override
    public ConversationPresenter createPresenter() {
        return new ConversationPresenter(this);
    }
}
