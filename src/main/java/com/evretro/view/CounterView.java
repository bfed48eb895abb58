package com.evretro.view;

/**
 * A list view that also shows a count.
 */
public interface CounterView extends RecyclerListView {
    void setCount(int count);
}
