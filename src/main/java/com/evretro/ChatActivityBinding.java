/*
 * Binds the chat screen's content frame and bottom toolbar and routes clicks on the voice,
 * keyboard, voice-indicator, more and send buttons to the activity. The text input gets three
 * hooks: a click listener and a focus listener both call showKeyBoard overloads, and a TextWatcher
 * calls showSendIfNecessary on each edit. unbind nulls the target's fields, then detaches every
 * listener through the private view copies, and a second call throws.
 */
package com.evretro;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ChatActivityBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  private View voiceView;

  private View voiceKeyboardView;

  private View inputView;

  /**
   * Held so unbind can hand removeTextChangedListener the exact instance that was added; a new
   * watcher would not match, and the old one would keep calling the target.
   */
  private TextWatcher inputTextWatcher;

  private View voiceIndicatorView;

  private View moreView;

  private View sendView;

  public ChatActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.bottomToolbarContainer = finder.findRequiredView(source, R.id.chat_bottom_toolbar_container, "field 'bottomToolbarContainer'");
    // The voice and keyboard buttons pass the clicked view to their handlers, unlike send, whose
    // handler takes no argument.
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_voice, "field 'bottomToolbarVoice' and method 'showVoiceRecorder'");
    target.bottomToolbarVoice = finder.castView(view, R.id.chat_bottom_toolbar_voice, "field 'bottomToolbarVoice'", ImageButton.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVoiceRecorder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_voice_keyboard, "field 'bottomToolbarVoiceKeyboard' and method 'showTextInput'");
    target.bottomToolbarVoiceKeyboard = finder.castView(view, R.id.chat_bottom_toolbar_voice_keyboard, "field 'bottomToolbarVoiceKeyboard'", ImageButton.class);
    voiceKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTextInput(v);
      }
    });
    // showKeyBoard appears twice in the description because two bindings, the click and the focus
    // change, go to overloads of that name.
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_input, "field 'bottomToolbarInput', method 'showKeyBoard', method 'showKeyBoard', and method 'showSendIfNecessary'");
    target.bottomToolbarInput = finder.castView(view, R.id.chat_bottom_toolbar_input, "field 'bottomToolbarInput'", EditText.class);
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showKeyBoard(v);
      }
    });
    // Focus changes use a plain listener, not a debounced one, so every gain and every loss of
    // focus reaches showKeyBoard(v, hasFocus).
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.showKeyBoard(v, hasFocus);
      }
    });
    // Only onTextChanged forwards. It fires for every change to the text, such as each typed
    // character or a setText, so showSendIfNecessary runs once per change. The other two callbacks
    // are left empty.
    inputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.showSendIfNecessary();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    // The forbidden-chat label is display only, bound as a TextView with no listener.
    target.bottomToolbarChatForbidden = finder.findRequiredViewAsType(source, R.id.chat_bottom_toolbar_chat_forbidden_label, "field 'bottomToolbarChatForbidden'", TextView.class);
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_voice_indicator, "field 'bottomToolbarVoiceIndicator' and method 'toggleVoiceRecorder'");
    target.bottomToolbarVoiceIndicator = finder.castView(view, R.id.chat_bottom_toolbar_voice_indicator, "field 'bottomToolbarVoiceIndicator'", ImageButton.class);
    voiceIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleVoiceRecorder(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_more, "field 'bottomToolbarMore' and method 'showMore'");
    target.bottomToolbarMore = finder.castView(view, R.id.chat_bottom_toolbar_more, "field 'bottomToolbarMore'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMore(v);
      }
    });
    // Send is the only toolbar control cast to Button rather than ImageButton.
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_send, "field 'bottomToolbarSend' and method 'sendTextMsg'");
    target.bottomToolbarSend = finder.castView(view, R.id.chat_bottom_toolbar_send, "field 'bottomToolbarSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendTextMsg();
      }
    });
    // Bound last as a plain View with no handler, so it needs no private copy.
    target.bottomToolbarContent = finder.findRequiredView(source, R.id.chat_bottom_toolbar_content, "field 'bottomToolbarContent'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.bottomToolbarContainer = null;
    target.bottomToolbarVoice = null;
    target.bottomToolbarVoiceKeyboard = null;
    target.bottomToolbarInput = null;
    target.bottomToolbarChatForbidden = null;
    target.bottomToolbarVoiceIndicator = null;
    target.bottomToolbarMore = null;
    target.bottomToolbarSend = null;
    target.bottomToolbarContent = null;

    voiceView.setOnClickListener(null);
    voiceView = null;
    voiceKeyboardView.setOnClickListener(null);
    voiceKeyboardView = null;
    // The input view carries three listeners, so each one is removed here before the reference is
    // dropped.
    inputView.setOnClickListener(null);
    inputView.setOnFocusChangeListener(null);
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    // Nulled only after removeTextChangedListener has used it, which keeps this order required.
    inputTextWatcher = null;
    inputView = null;
    voiceIndicatorView.setOnClickListener(null);
    voiceIndicatorView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
