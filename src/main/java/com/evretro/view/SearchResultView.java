/*
 * Search result list type with no members beyond SearchListView.
 */
package com.evretro.view;

public interface SearchResultView extends SearchListView {
}
