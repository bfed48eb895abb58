package com.evretro.view;

/**
 * Form that validates and submits content with a token, name and phone.
 */
public interface ContentFormView extends BaseView {

    void showText(CharSequence text);

    void setLoading(boolean loading);

    void setEnabled(boolean enabled);

    boolean isValid();

    String getToken();

    String getName();

    String getPhone();

    long getId();

    void submit();

}
