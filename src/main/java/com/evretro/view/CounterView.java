package com.evretro.view;

/**
 * A list view that asks before deleting the item at a position.
 */
public interface CounterView extends RecyclerListView {
    void confirmDelete(int position);
}
