/*
 * Search type list type with no members beyond SearchListView.
 */
package com.evretro.view;

public interface SearchTypeView extends SearchListView {
}
