package com.evretro.view;

/**
 * List whose items can be expanded, selected and enabled, and that is identified by a primitive
 * id.
 */
public interface ToggleListView extends RecyclerListView {

    void openLogin();

    void setLoading(boolean loading);

    void showEmptyState(boolean empty, CharSequence text);

    long getUserId();

    boolean isExpanded();

    boolean isSelected();

    boolean isEnabled();

    void showError(CharSequence message);
}
