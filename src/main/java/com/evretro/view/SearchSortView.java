/*
 * Search sort list type with no members beyond SearchListView.
 */
package com.evretro.view;

public interface SearchSortView extends SearchListView {
}
