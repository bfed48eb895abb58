/*
 * Recycler list type that declares nothing beyond RecyclerListView.
 */
package com.evretro.view;

public interface MarkerView extends RecyclerListView {
}
