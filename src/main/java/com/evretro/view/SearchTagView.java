/*
 * Search tag list type with no members beyond SearchListView.
 */
package com.evretro.view;

public interface SearchTagView extends SearchListView {
}
