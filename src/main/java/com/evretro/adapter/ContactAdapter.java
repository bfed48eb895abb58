/*
 * Lists conversations in a RecyclerView, one ConversationHolder per row. The adapter has a single
 * view type, so onCreateViewHolder ignores viewType.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ConversationHolder;
import com.evretro.adapter.listener.OnChildClickListener;
import com.evretro.db.entity.ImageRecord;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;
import com.hyphenate.chat.EMConversation;

import java.util.List;
import java.util.Map;

public class ContactAdapter extends RecyclerListAdapter<EMConversation, ConversationHolder> {


    Map<String, ImageRecord> contacts;
    OnChildClickListener itemListener;
    RequestManager requestManager;


    public ContactAdapter(List<EMConversation> data, RequestManager requestManager, Map<String,ImageRecord> contacts, OnChildClickListener itemListener) {
        super(data);
        this.contacts = contacts;
        this.itemListener = itemListener;
        this.requestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same image request manager, contacts map and click listener given
        // to the constructor.
        return new ConversationHolder(parent,requestManager,contacts,itemListener);

    }

}
