package com.evretro.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项单击、长按监听器
 */
public interface OnItemClickLongClickListener {
    /**
     * 列表项长按回调
     * @param holder ViewHolder
     * @param v 长按的View
     */
    void onItemLongClick(RecyclerView.ViewHolder holder,View v);

    /**
     * 列表项单击回调
     * @param holder ViewHolder
     * @param v 单击的View
     */
    void onItemClick(RecyclerView.ViewHolder holder,View v);

}
