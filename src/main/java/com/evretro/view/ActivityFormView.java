package com.evretro.view;

/**
 * Form contract for activity sign-up fields and the pickers used to fill them.
 */
public interface ActivityFormView extends BaseView {

    CharSequence getName();

    void clearName();

    void showName(CharSequence text);

    void setLoading(boolean loading);

    void setRequired(boolean required);

    void setCount(int count);

    void setEnabled(boolean enabled);

    CharSequence getPhone();

    CharSequence getAddress();

    void showDatePicker();
    void hideDatePicker();

    void showTimePicker();

    CharSequence getDescription();

}
