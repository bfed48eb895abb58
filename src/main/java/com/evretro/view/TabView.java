package com.evretro.view;

/**
 * Ends a page load with the item count and whether more pages follow, with an error message when
 * the load failed; also takes a title and a selection state.
 */
public interface TabView extends BaseView {

    void failLoad(int count,boolean hasMore,CharSequence message);

    void finishLoad(int count,boolean hasMore);

    void setTitle(CharSequence text);

    void setSelected(boolean selected,boolean animate);

}
