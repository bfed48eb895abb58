/*
 * Common base for the search lists; it adds no members to RecyclerListView.
 */
package com.evretro.view;

public interface SearchListView extends RecyclerListView {

}
