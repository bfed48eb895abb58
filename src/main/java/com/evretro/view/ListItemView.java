/*
 * Recycler list type that adds no members to RecyclerListView.
 */
package com.evretro.view;

public interface ListItemView extends RecyclerListView {
}
