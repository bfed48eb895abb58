/*
 * Fills a course subject holder's cover, title and summary fields from the row layout and clears
 * them again on unbind. There are no click handlers, so unbind only nulls the three fields and
 * then the target; a repeat unbind throws.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SquareImageView;

public class UserCourseSubjectHolderUnbinder<T extends UserCourseSubjectHolder> implements Unbinder {
  protected T target;

  public UserCourseSubjectHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The cover lookup fails unless that id refers to a SquareImageView in the layout.
    target.cover = finder.findRequiredViewAsType(source, R.id.item_course_subject_cover, "field 'cover'", SquareImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_course_subject_title, "field 'title'", TextView.class);
    target.summary = finder.findRequiredViewAsType(source, R.id.item_course_subject_summary, "field 'summary'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.title = null;
    target.summary = null;

    this.target = null;
  }
}
