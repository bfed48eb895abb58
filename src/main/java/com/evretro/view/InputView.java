/*
 * Text input with hint, enabling, validity check and clearing.
 */
package com.evretro.view;

public interface InputView extends BaseView {
    String getInputText();
    void setText(CharSequence text);
    String getHint();
    void setInputEnabled(boolean enable);
    boolean isValid();
    void clearInput();
}
