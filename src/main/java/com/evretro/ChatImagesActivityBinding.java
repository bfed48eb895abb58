/*
 * Binds the chat image viewer's pager, save button and indicator label into the target activity
 * with no listeners; unbind nulls the three fields and the target, and it throws if called again.
 */
package com.evretro;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ChatImagesActivityBinding<T extends ChatImagesActivity> implements Unbinder {
  protected T target;

  public ChatImagesActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.chatImagesPager = finder.findRequiredViewAsType(source, R.id.chat_images_pager, "field 'chatImagesPager'", ViewPager.class);
    // Bound only as a Button field; this binder attaches no click listener to it.
    target.btnSave = finder.findRequiredViewAsType(source, R.id.chat_images_save, "field 'btnSave'", Button.class);
    target.indicator = finder.findRequiredViewAsType(source, R.id.chat_images_indicator, "field 'indicator'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatImagesPager = null;
    target.btnSave = null;
    target.indicator = null;

    this.target = null;
  }
}
