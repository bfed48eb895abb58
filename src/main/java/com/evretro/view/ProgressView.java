package com.evretro.view;

/**
 * Check-in screen: the check-in state, the points a check-in added, and the action and points
 * views.
 */
public interface ProgressView extends BaseView {

    void showText(CharSequence text);

    void showCheckInState(boolean canCheckIn, int pointsAdd, int checkInDays, int points);

    void showHint(CharSequence text);

    void setLoading(boolean loading);

    void setVisible(boolean visible);

    void showPointsAdded(int pointsAdded);

    void setEnabled(boolean enabled);

    void showError(CharSequence hint);

    void setSelected(boolean selected);
}
