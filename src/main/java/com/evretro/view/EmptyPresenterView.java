/*
 * Adds nothing to RecyclerListView; a list view with no extra members.
 */
package com.evretro.view;

public interface EmptyPresenterView extends RecyclerListView {
}
