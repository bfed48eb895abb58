/*
 * Shows one entry of the chat bottom "more" toolbar: bindItem puts the item's text in the label
 * and draws its icon resource above that text.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.ChatMoreItem;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ChatBottomMoreHolder extends ItemHolder<ChatMoreItem> {

    /**
     * Field initializers run after the super constructor returns, so itemView is already inflated
     * when this lookup happens.
     */
    TextView moreText = ButterKnife.findById(itemView, R.id.item_chat_bottom_toolbar_more_text);

    public ChatBottomMoreHolder(ViewGroup parent) {
        super(R.layout.item_chat_bottom_toolbar_more, parent);
    }

    @Override
    protected void bindItem(ChatMoreItem data, int position) {
        moreText.setText(data.text);
        // The icon goes in the top slot; the zeros leave the left, right and bottom slots empty.
        moreText.setCompoundDrawablesWithIntrinsicBounds(0, data.iconRes, 0, 0);
    }
}
