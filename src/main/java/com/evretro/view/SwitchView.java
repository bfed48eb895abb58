package com.evretro.view;

/**
 * A refreshable list view with a checked state, an id and a flag.
 */
public interface SwitchView extends RefreshableView, RecyclerListView {

    /**
     * Boxed, so the result may be null.
     */
    Boolean isChecked();

    void setChecked(boolean checked);

    void setId(long id);

    void setFlag(boolean flag);

}
