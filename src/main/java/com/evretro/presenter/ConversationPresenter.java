/*
 * Lists the local one-to-one chat conversations from the chat SDK, most recent message first, and
 * deletes a conversation when its row's child view is clicked. fetchData reads and sorts the
 * conversations synchronously and hands them straight to onResults, so no page callback is
 * created. Per-conversation user lookups run afterwards and redraw single rows when they finish.
 * onResume re-sorts the adapter with the same comparator, and a FamilyCacheEvent closes the host.
 */
package com.evretro.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.b.a.chat.ChatHelper;
import com.evretro.adapter.ContactAdapter;
import com.evretro.adapter.listener.OnChildClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ChatManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.ChatUtils;
import com.evretro.view.ActionlessView;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationPresenter extends ListPresenter<EMConversation, ActionlessView> implements OnChildClickListener {

    public ConversationPresenter(ActionlessView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<EMConversation> createDataAdapter(ArrayList<EMConversation> data) {
        return new ContactAdapter(data, getRequestManager(), ChatUtils.getUserCache(), this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ChatHelper.getInstance(context);
        chatManager = EMClient.getInstance().chatManager();
        appChatManager = dataManager.getChatManager();
    }

    @Override
    public void onChildClick(RecyclerView.ViewHolder child, View view) {
        // Removes the conversation from the SDK, then from the app's ChatManager, then from the
        // adapter; a null item at the position leaves everything as is.
        int adapterPosition = getItemPosition(child);
        prepare();
        EMConversation targetConversation = dataAdapter.getItem(adapterPosition);
        if (targetConversation != null) {
            chatManager.deleteConversation(targetConversation.conversationId(), false);
            appChatManager.clearConversation(targetConversation, null);
            dataAdapter.removeAt(adapterPosition);
        }
    }

    @Override
    protected boolean fetchData(PageCallback<EMConversation> callback, boolean byUser) {
        // Only Chat-type conversations are listed; other conversation types are left out.
        List<EMConversation> data = chatManager.getConversationsByType(EMConversation.EMConversationType.Chat);
        if (data != null && data.size() > 0) {
            Collections.sort(data, comparator);
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                EMConversation conversation = data.get(i);
                // Starts one user lookup per conversation, tagging each with its index so the
                // finished lookup can redraw that row.
                ChatUtils.fetchUser(context, false, conversation.conversationId(),
                        new ConversationRefreshCallback(i, conversation));
            }
        }
        // The callback parameter is never used; the sorted list goes straight to onResults.
        onResults(data, true);
        return false;
    }

    Comparator<EMConversation> comparator = new ConversationComparator();

    // Newest last message first; conversations without messages go last
    private class ConversationComparator implements Comparator<EMConversation> {
        @Override
        public int compare(EMConversation lhs, EMConversation rhs) {
            // Null conversations compare equal. Example: last messages at times 200 and 100 give
            // -1, so the 200 one sorts first; a conversation with no message against one with a
            // message gives 1, placing it after.
            if (lhs == null || rhs == null) {
                return 0;
            }
            EMMessage lhsMessage = lhs.getLastMessage();
            EMMessage rhsMessage = rhs.getLastMessage();
            if (lhsMessage == null || rhsMessage == null) {
                if (lhsMessage == rhsMessage) {
                    return 0;
                }
                if (lhsMessage == null) {
                    return 1;
                }
                return -1;
            }
            if (lhsMessage.getMsgTime() > rhsMessage.getMsgTime()) {
                return -1;
            } else if (lhsMessage.getMsgTime() < rhsMessage.getMsgTime()) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataAdapter != null && dataAdapter.getItemCount() > 0) {
            // Re-sorts on return so conversations that received new messages in the meantime move
            // up.
            dataAdapter.sort(comparator);
        }
    }

    @Override
    protected PageCallback<EMConversation> createDataListener() {
        // No listener is needed since fetchData never uses its callback.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

    EMChatManager chatManager;

    ChatManager appChatManager;


    private class ConversationRefreshCallback implements ResultCallback<ImageRecord> {

        /**
         * Index in the list at the time fetchData ran; the list can change before the lookup
         * returns.
         */
        int position;
        EMConversation conversation;

        public ConversationRefreshCallback(int position, EMConversation conversation) {
            this.position = position;
            this.conversation = conversation;
        }

        @Override
        public void onSuccess(ImageRecord data) {
            if (dataAdapter != null && conversation != null) {
                EMConversation currentPostionConversation = dataAdapter.getItem(position);
                // Redraws only if the same conversation id still sits at that index, so after a
                // re-sort or deletion the wrong row is not refreshed.
                if (currentPostionConversation != null && conversation.conversationId().equals(currentPostionConversation.conversationId())) {
                    dataAdapter.notifyItemChanged(position);
                }
            }
        }

        @Override
        public void onFailure(String errorMessage, Throwable t) {

        }
    }
}
