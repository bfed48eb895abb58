package com.evretro.view;

/**
 * Progress display; the percent, current and total values are passed in separately.
 */
public interface ProgressView extends BaseView {

    void showText(CharSequence text);

    void showProgress(boolean success, int percent, int current, int total);

    void showHint(CharSequence text);

    void setLoading(boolean loading);

    void setVisible(boolean visible);

    void setPercent(int percent);

    void setEnabled(boolean enabled);

    void showError(CharSequence hint);

    void setSelected(boolean selected);
}
