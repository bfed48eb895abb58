/*
 * Adds nothing to RecyclerListView; marks a list view with no extra actions.
 */
package com.evretro.view;

public interface ActionlessView extends RecyclerListView {
}
