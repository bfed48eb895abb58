/*
 * List view that takes a search keyword; the listener reports media selections.
 */
package com.evretro.view;

import com.evretro.entity.MediaItem;

public interface SelectableListView<T> extends BaseView {

    String getKeyword();

    interface SelectionListener {
        void onSelected(MediaItem task, boolean addTasks);
    }

}
