/*
 * Wires the views of one conversation row into a ConversationHolder and sends taps on its delete
 * action to the holder's delConversation. The constructor looks up each view in source through the
 * Finder, which throws as soon as a required id is absent or has the wrong type. unbind reverses
 * every assignment, so the holder stops pointing at the views.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ConversationHolderBinding<T extends ConversationHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only here because the holder has no field for this view, and unbind still needs it to
   * detach the click listener.
   */
  private View delConversationView;

  public ConversationHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.item_conversation_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.item_conversation_user_nickname, "field 'userNickname'", TextView.class);
    target.msgContent = finder.findRequiredViewAsType(source, R.id.item_conversation_msg_content, "field 'msgContent'", TextView.class);
    target.msgCount = finder.findRequiredViewAsType(source, R.id.item_conversation_msg_count, "field 'msgCount'", TextView.class);
    // Looked up as a plain View because only its click matters here, not its type.
    view = finder.findRequiredView(source, R.id.item_conversation_action_del, "method 'delConversation'");
    delConversationView = view;
    // The debouncing listener merges rapid repeated taps into one doClick, so a double tap does
    // not delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delConversation(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.userNickname = null;
    target.msgContent = null;
    target.msgCount = null;

    // Detaching the listener drops the view's reference to the anonymous class, which captured
    // target.
    delConversationView.setOnClickListener(null);
    delConversationView = null;

    this.target = null;
  }
}
