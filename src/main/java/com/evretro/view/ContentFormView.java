package com.evretro.view;

/**
 * Customize form that validates and submits a name, mobile and remark for one activity.
 */
public interface ContentFormView extends BaseView {

    void showText(CharSequence text);

    void setLoading(boolean loading);

    void setSubmitEnabled(boolean enabled);

    boolean isValid();

    String getMobile();

    String getName();

    String getRemark();

    long getActivityId();

    void showSuccessDialog();

}
