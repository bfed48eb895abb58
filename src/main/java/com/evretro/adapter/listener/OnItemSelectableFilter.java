/*
 * Callback that decides, by adapter position, whether an item is selectable.
 */
package com.evretro.adapter.listener;

public interface OnItemSelectableFilter {
    boolean isSelectable(int position);
}
