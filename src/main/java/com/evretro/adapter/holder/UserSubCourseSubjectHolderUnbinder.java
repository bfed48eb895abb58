/*
 * Binds a sub course subject row with the same cover, title and summary ids the course subject
 * binder uses, plus an update time view. Unbind nulls all four fields and then the target; a
 * second call throws.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SquareImageView;

public class UserSubCourseSubjectHolderUnbinder<T extends UserSubCourseSubjectHolder> implements Unbinder {
  protected T target;

  public UserSubCourseSubjectHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cover = finder.findRequiredViewAsType(source, R.id.item_course_subject_cover, "field 'cover'", SquareImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_course_subject_title, "field 'title'", TextView.class);
    target.summary = finder.findRequiredViewAsType(source, R.id.item_course_subject_summary, "field 'summary'", TextView.class);
    // This id is the only one beyond the shared three, so the layout must also contain it or
    // construction throws.
    target.updateTime = finder.findRequiredViewAsType(source, R.id.item_course_subject_update_time, "field 'updateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.title = null;
    target.summary = null;
    target.updateTime = null;

    this.target = null;
  }
}
