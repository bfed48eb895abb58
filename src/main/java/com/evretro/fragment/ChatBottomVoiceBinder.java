/*
 * Connects the voice-recording controls of a chat bottom bar to a fragment. The constructor looks
 * up three required views under source, stores them in the target's fields and forwards touch
 * events on the recorder button to the target; unbind reverses this. A target is bound once and
 * unbound once, and a second unbind throws.
 */
package com.evretro.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ChatBottomVoiceBinder<T extends ChatBottomVoiceFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the touch listener after the target's field has been set to
   * null.
   */
  private View voiceRecorderView;

  public ChatBottomVoiceBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.chat_bottom_toolbar_voice_recorder, "field 'bottomToolbarVoiceRecorder' and method 'onRecorderTouch'");
    target.bottomToolbarVoiceRecorder = finder.castView(view, R.id.chat_bottom_toolbar_voice_recorder, "field 'bottomToolbarVoiceRecorder'", ImageButton.class);
    voiceRecorderView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The target's return value decides whether the touch event is consumed.
        return target.onRecorderTouch(p0, p1);
      }
    });
    target.bottomToolbarVoiceRecordTime = finder.findRequiredViewAsType(source, R.id.chat_bottom_toolbar_voice_record_time, "field 'bottomToolbarVoiceRecordTime'", TextView.class);
    target.chatBottomToolbarVoiceRecordHint = finder.findRequiredViewAsType(source, R.id.chat_bottom_toolbar_voice_record_hint, "field 'chatBottomToolbarVoiceRecordHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bottomToolbarVoiceRecorder = null;
    target.bottomToolbarVoiceRecordTime = null;
    target.chatBottomToolbarVoiceRecordHint = null;

    voiceRecorderView.setOnTouchListener(null);
    voiceRecorderView = null;

    this.target = null;
  }
}
