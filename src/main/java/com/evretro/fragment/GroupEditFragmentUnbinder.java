/*
 * Extends the group form bindings with the delete button. The parent binds every form view first,
 * and this class then adds btnDel and sends its clicks to delGroup. Unbinding runs the parent's
 * step before its own.
 */
package com.evretro.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Adds the delete button and its click to the group form's bindings.
 */
public class GroupEditFragmentUnbinder<T extends GroupEditFragment> extends GroupFormFragmentUnbinder<T> {

  private View deleteView;

  public GroupEditFragmentUnbinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.group_form_btn_del, "field 'btnDel' and method 'delGroup'");
    target.btnDel = finder.castView(view, R.id.group_form_btn_del, "field 'btnDel'", Button.class);
    // Kept apart from target.btnDel so the listener can still be removed after that field is
    // nulled.
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delGroup();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which nulls this.target and throws on a second call. That way a
    // repeat unbind fails before it touches btnDel.
    T target = this.target;
    super.unbind();

    target.btnDel = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
