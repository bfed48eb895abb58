package com.evretro.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项单击监听器
 */
public interface OnItemClickListener {
    /**
     * 列表项单击回调
     *
     * @param holder ViewHolder
     * @param v      单击的View
     */
    void onItemClick(RecyclerView.ViewHolder holder, View v);

}
