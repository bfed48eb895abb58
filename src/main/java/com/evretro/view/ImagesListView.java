/*
 * Image list that also takes child touches and image clicks from the timeline widget, and shows a
 * count for each record.
 */
package com.evretro.view;

import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.widget.UserLifeRecordTimelineImagesView;

public interface ImagesListView extends OnChildTouchListener, RecyclerListView, UserLifeRecordTimelineImagesView.ImageClickListener {

    void showCount(Long recordId, long count);

    void setLoading(boolean loading);
}
