/*
 * Search list type that adds nothing to SearchListView; it differs only by type.
 */
package com.evretro.view;

public interface SearchFilterView2 extends SearchListView {
}
