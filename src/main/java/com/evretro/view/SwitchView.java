package com.evretro.view;

/**
 * A refreshable group list view with the interest filter, a checked state, the unread count and
 * the verifications row.
 */
public interface SwitchView extends RefreshableView, RecyclerListView {

    /**
     * Boxed, so the result may be null.
     */
    Boolean getInterest();

    void setChecked(boolean checked);

    void setUnreadCount(long count);

    void setVerificationsVisible(boolean visible);

}
