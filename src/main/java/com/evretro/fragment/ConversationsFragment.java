/*
 * Conversation list that opens the chat screen for the tapped conversation. Its
 * ConversationsPresenter is built through an overridable factory method.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ChatActivity;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.ConversationsPresenter;
import com.evretro.view.ConversationsView;
import com.easemob.chat.EMConversation;

public class ConversationsFragment
        extends BaseRVModelRefreshListFragment
        implements ConversationsView {

    @Override
    protected BasePresenter createPresenter() {
        return createConversationsPresenter();
    }

    protected ConversationsPresenter createConversationsPresenter() {
        return new ConversationsPresenter(this);
    }

    @Override
    public void onItemClick(RecyclerView list, View itemView, int position, long id) {
        // The adapter position includes header rows, so the header count is subtracted first. With
        // one header, position 3 reads item 2. A null item starts nothing.
        EMConversation conversation=((ConversationsPresenter)presenter).getItem(position-getHeaderViewsCount());
        if (conversation!=null){
            Intent i=new Intent(getActivity(),ChatActivity.class);
            // Uses the same key names that the chat message list reads from its arguments.
            i.putExtra("toChatUsername",conversation.getUserName());
            i.putExtra("groupChat",conversation.getIsGroup());
            startActivity(i);
        }
    }
}
