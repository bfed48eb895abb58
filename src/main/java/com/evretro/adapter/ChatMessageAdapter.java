/*
 * Shows a chat conversation in a RecyclerView, giving each message a numeric view type by kind and
 * direction, creating a matching holder for it, and supplying time labels to an item decoration. A
 * data observer registered on the adapter itself runs notifyCallback and updateTimeLabels after
 * full changes, insertions and removals, so the voice queue's message list and the label map
 * follow the item list. Range updates and moves do not trigger that observer. Voice queue
 * callbacks redraw the affected row, and for received voice messages they set the acked and
 * listened flags through the chat client.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ChatMsgActivitiesCardHolder;
import com.evretro.adapter.holder.ChatMsgArticleCardHolder;
import com.evretro.adapter.holder.ChatMsgBaseHolder;
import com.evretro.adapter.holder.ChatMsgGroupCardHolder;
import com.evretro.adapter.holder.ChatMsgImageHolder;
import com.evretro.adapter.holder.ChatMsgLocationHolder;
import com.evretro.adapter.holder.ChatMsgTextHolder;
import com.evretro.adapter.holder.ChatMsgUserCardHolder;
import com.evretro.adapter.holder.ChatMsgVideoHolder;
import com.evretro.adapter.holder.ChatMsgVoiceHolder;
import com.evretro.adapter.holder.ChatTipHolder;
import com.evretro.adapter.listener.OnItemClickLongClickListener;
import com.evretro.db.entity.ImageRecord;
import com.evretro.util.DateUtils2;
import com.evretro.util.VoicePlayQueue;
import com.evretro.util.VoicePlayQueue.VoicePlayListener;
import com.evretro.widget.LabelItemDecoration.LabelProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends GlideAdapter<EMMessage,ChatMsgBaseHolder> implements VoicePlayListener, LabelProvider {

    /**
     * Contact records keyed by string, passed unchanged to every holder this adapter creates.
     */
    Map<String,ImageRecord> contacts;
    OnItemClickLongClickListener itemListener;
    /**
     * Voice play queue: it receives the item list after each structural change and is handed to
     * voice holders, which can start playback through it.
     */
    VoicePlayQueue callback;
    /**
     * Maps an adapter position to its label text. It is cleared and rebuilt on every update, and a
     * position with no entry gets no label.
     */
    SparseArray<String> timeLabels;

    /**
     * Listens to this adapter's own notify calls so that derived state is rebuilt whenever the
     * list changes shape. Only item changes that leave positions in place skip it.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            ChatMessageAdapter.this.notifyCallback();
            ChatMessageAdapter.this.updateTimeLabels();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            ChatMessageAdapter.this.notifyCallback();
            ChatMessageAdapter.this.updateTimeLabels();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            ChatMessageAdapter.this.notifyCallback();
            ChatMessageAdapter.this.updateTimeLabels();
        }
    };


    /**
     * Passes the current item list to the queue. A null queue is tolerated, so the adapter works
     * without voice playback.
     */
    private void notifyCallback() {
        if(callback!=null) {
            callback.setMessageList(getItems());
        }
    }

    public ChatMessageAdapter(List<EMMessage> messages, RequestManager requestManager, Map<String,ImageRecord> contacts, VoicePlayQueue callback, OnItemClickLongClickListener itemListener) {
        super(messages, requestManager);
        this.contacts = contacts;
        this.timeLabels = new SparseArray<>();
        // The observer is registered here, but no notify call happens during construction, so the
        // two calls below build the initial state by hand.
        this.registerAdapterDataObserver(dataObserver);
        this.callback = callback;
        // The queue is assigned just above, so this call sees it and receives the starting list.
        notifyCallback();
        updateTimeLabels();
        this.itemListener = itemListener;
    }

    // A label goes on the first message and on every message sent five minutes or more after the previous one.
    private void updateTimeLabels() {
        List<EMMessage> messages = getItems();
        timeLabels.clear();
        if(messages!=null&&messages.size()>0) {
            // A single "now" value is taken per rebuild and used for every label, so labels are
            // refreshed only at construction or after an observed data change.
            Calendar current = Calendar.getInstance();
            // This Calendar is reused and reset to each message's time, which avoids one
            // allocation per message.
            Calendar message = Calendar.getInstance();
            for (int i = 0; i < messages.size(); i++) {
                EMMessage em = messages.get(i);
                message.setTimeInMillis(em.getMsgTime());
                boolean shouldStamp = i == 0;
                if (!shouldStamp) {
                    EMMessage lastMessage = messages.get(i-1);
                    // The gap is measured from the previous message, not from the last labelled
                    // one. With times 10:00, 10:03, 10:06 and 10:12, labels go on index 0 and
                    // index 3 only, because each earlier gap is 3 minutes. A gap of exactly 5
                    // minutes also gets a label. If a message is older than the one before it, the
                    // gap is negative and it gets no label.
                    shouldStamp |= em.getMsgTime()-lastMessage.getMsgTime()>=DateUtils.MINUTE_IN_MILLIS*5;
                }
                if(shouldStamp) {
                    timeLabels.put(i, DateUtils2.formatDateTime(current, message));
                }
            }
        }
    }

    /**
     * True only for a non-null text message whose user-card attribute is true. A missing attribute
     * counts as false.
     */
    public boolean isUserCard(EMMessage item) {
        return item!=null&&item.getType()== EMMessage.Type.TXT&&item.getBooleanAttribute("is_user_card",false);
    }
    public boolean isGroupCard(EMMessage item) {
        return item!=null&&item.getType()== EMMessage.Type.TXT&&item.getBooleanAttribute("is_group_card",false);
    }
    public boolean isArticleCard(EMMessage item) {
        return item!=null&&item.getType()== EMMessage.Type.TXT&&item.getBooleanAttribute("is_article_card",false);
    }
    public boolean isActivitiesCard(EMMessage item) {
        return item!=null&&item.getType()== EMMessage.Type.TXT&&item.getBooleanAttribute("is_activities_card",false);
    }

    @Override
    public void onPlayPrepare(EMMessage message) {

    }

    /**
     * Redraws the first position whose element equals the message. A message not in the list,
     * including null, gives -1 and redraws nothing.
     */
    private void refreshMessage(EMMessage message) {
        int pos = getItems().indexOf(message);
        if(pos!=-1) {
            notifyItemChanged(pos);
        }
    }

    /**
     * Redraws the row first, then updates the read state, but only for received messages.
     */
    @Override
    public void onPlayStart(EMMessage message) {
        if(message==null) {
            return;
        }
        refreshMessage(message);
        EMMessage.ChatType chatType = message.getChatType();
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            try {

                // Only the first play sends a read acknowledgement, and only for one-to-one chats.
                // Group chats and chat rooms just set the local flag.
                if (!message.isAcked()) {
                    message.setAcked(true);
                    if(chatType != EMMessage.ChatType.GroupChat && chatType != EMMessage.ChatType.ChatRoom){
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    }
                }
            } catch (Exception e) {
                // If sending the acknowledgement throws, the flag is cleared again so the next
                // play tries again.
                message.setAcked(false);
            }

            // The listened flag is set whether or not the acknowledgement succeeded.
            if (!message.isListened()) {
                EMClient.getInstance().chatManager().setMessageListened(message);
            }
        }

    }

    /**
     * Unlike onPlayStart, this marks a message listened whatever its direction. The row is redrawn
     * even for a null message, which finds no position.
     */
    @Override
    public void onPlayStop(EMMessage message) {
        if(message!=null) {
            if(!message.isListened()) {
                EMClient.getInstance().chatManager().setMessageListened(message);
            }
        }
        refreshMessage(message);
    }

    /**
     * Paired codes separate received from sent: a received message gets the odd code of each pair,
     * except plain text, where received is 0 and sent is 1. Text attributes are checked in a fixed
     * order and the first true one wins. For example, a text flagged both as user card and as
     * group card gets 16 or 17. Command tips and CMD messages both get 24 whatever their
     * direction. A null message gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if(message==null) {
            return -1;
        }
        EMMessage.Direct direct = message.direct();
        switch (message.getType()) {
            case TXT:
                if(message.getBooleanAttribute("is_voice_call",false)) {
                    return direct== EMMessage.Direct.RECEIVE?13:12;
                } else  if (message.getBooleanAttribute("is_video_call",false)) {
                    return direct== EMMessage.Direct.RECEIVE?15:14;
                } else if(message.getBooleanAttribute("is_user_card",false)) {
                    return direct== EMMessage.Direct.RECEIVE?17:16;
                } else if(message.getBooleanAttribute("is_activities_card",false)) {
                    return direct== EMMessage.Direct.RECEIVE?19:18;
                } else if(message.getBooleanAttribute("is_group_card",false)) {
                    return direct== EMMessage.Direct.RECEIVE?21:20;
                } else if(message.getBooleanAttribute("is_article_card",false)) {
                    return direct== EMMessage.Direct.RECEIVE?23:22;
                } else if(message.getBooleanAttribute("is_cmd_tip",false)) {
                    return 24;
                } else {
                    return direct== EMMessage.Direct.RECEIVE?0:1;
                }
            case IMAGE:
                return direct== EMMessage.Direct.RECEIVE?3:2;
            case LOCATION:
                return direct== EMMessage.Direct.RECEIVE?5:4;
            case VOICE:
                return direct== EMMessage.Direct.RECEIVE?7:6;
            case VIDEO:
                return direct== EMMessage.Direct.RECEIVE?9:8;
            case FILE:
                return direct== EMMessage.Direct.RECEIVE?11:10;
            case CMD:
                return 24;
            default:
                return -1;
        }
    }

    /**
     * Redraws the row once a message's content has been downloaded.
     */
    @Override
    public void onDownloaded(EMMessage message) {
        refreshMessage(message);
    }

    /**
     * Tip holders are bound here because the base class binding is used only for
     * ChatMsgBaseHolder. A holder of any other type is left unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ChatMsgBaseHolder) {
            super.onBindViewHolder(holder, position);
        } else if(holder instanceof ChatTipHolder) {
            ChatTipHolder tipHolder = (ChatTipHolder) holder;
            EMMessage message = getItem(position);
            tipHolder.bind(message, position);
        }
    }

    /**
     * Returns null for positions that have no label.
     */
    @Override
    public String getLabel(int position) {
        return timeLabels.get(position);

    }

    /**
     * Codes 10, 11 (files) and -1 have no case here and return null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
            case 0:
                // The boolean is true for the received code of each pair, matching
                // getItemViewType: 0 for text, the odd code elsewhere.
                return new ChatMsgTextHolder(parent,requestManager,contacts,viewType==0,itemListener);
            case 2:
            case 3:
                return new ChatMsgImageHolder(parent,requestManager,contacts,viewType==3,itemListener);
            case 6:
            case 7:
                // Only voice holders get the play queue, so they can start and stop playback.
                return new ChatMsgVoiceHolder(parent,requestManager,contacts,viewType==7,callback,itemListener);
            case 4:
            case 5:
                return new ChatMsgLocationHolder(parent,requestManager,contacts,viewType==5,itemListener);
            case 8:
            case 9:
                return new ChatMsgVideoHolder(parent,requestManager,contacts,viewType==9,itemListener);
            case 12:
            case 13:
            case 14:
            case 15:
                // Voice and video call records are text messages.
                return new ChatMsgTextHolder(parent,requestManager,contacts,viewType==13||viewType==15,itemListener);
            case 16:
            case 17:
                return new ChatMsgUserCardHolder(parent,requestManager,contacts,viewType==17,itemListener);
            case 18:
            case 19:
                return new ChatMsgActivitiesCardHolder(parent,requestManager,contacts,viewType==19,itemListener);
            case 20:
            case 21:
                return new ChatMsgGroupCardHolder(parent,requestManager,contacts,viewType==21,itemListener);
            case 22:
            case 23:
                return new ChatMsgArticleCardHolder(parent,requestManager,contacts,viewType==23,itemListener);
            case 24:
                // The tip holder needs only the parent view, with no image loading or click
                // listener.
                return new ChatTipHolder(parent);
        }
        return null;
    }
}
