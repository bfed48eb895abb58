/*
 * Fills the tag selection activity's input, tip, list and layout fields from a layout source, and
 * clears them on unbind. No listeners are attached here, so unbinding only drops the view
 * references.
 */
package com.evretro;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.widget.TagsEditTextView;

public class TagsSelectActivityBinding<T extends TagsSelectActivity> implements Unbinder {
  protected T target;

  public TagsSelectActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails, citing the description string, when the id is absent or the view is not
    // of the given class, so a layout missing any of these ids cannot be bound.
    target.tagInput = finder.findRequiredViewAsType(source, R.id.tags_select_tag_input, "field 'tagInput'", TagsEditTextView.class);
    target.selectList = finder.findRequiredViewAsType(source, R.id.tags_select_select_list, "field 'selectList'", RecyclerView.class);
    target.tagInputTip = finder.findRequiredViewAsType(source, R.id.tags_select_tag_input_tip, "field 'tagInputTip'", TextView.class);
    target.selectLayout = finder.findRequiredViewAsType(source, R.id.tags_select_select_layout, "field 'selectLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagInput = null;
    target.selectList = null;
    target.tagInputTip = null;
    target.selectLayout = null;

    this.target = null;
  }
}
