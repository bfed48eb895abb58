/*
 * Looks up five views of a course item row, one image and four text views, and stores them
 * straight into the holder's fields, then clears those same fields on unbind. Each lookup goes
 * through the Finder, so a layout missing any of the five ids fails in the constructor, not later
 * at bind time. No click handling is wired, so unbind has no listeners to detach.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class CourseSubjectCourseItemHolderBinding<T extends CourseSubjectCourseItemHolder> implements Unbinder {
  protected T target;

  public CourseSubjectCourseItemHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string only labels the field in the exception message when the id is missing or
    // the view is not an ImageView.
    target.itemCourseSubjectCourseItemCover = finder.findRequiredViewAsType(source, R.id.item_course_subject_course_item_cover, "field 'itemCourseSubjectCourseItemCover'", ImageView.class);
    target.itemCourseSubjectCourseItemInd = finder.findRequiredViewAsType(source, R.id.item_course_subject_course_item_ind, "field 'itemCourseSubjectCourseItemInd'", TextView.class);
    target.itemCourseSubjectCourseItemTitle = finder.findRequiredViewAsType(source, R.id.item_course_subject_course_item_title, "field 'itemCourseSubjectCourseItemTitle'", TextView.class);
    target.itemCourseSubjectCourseItemViewCount = finder.findRequiredViewAsType(source, R.id.item_course_subject_course_item_view_count, "field 'itemCourseSubjectCourseItemViewCount'", TextView.class);
    target.itemCourseSubjectCourseItemCommentCount = finder.findRequiredViewAsType(source, R.id.item_course_subject_course_item_comment_count, "field 'itemCourseSubjectCourseItemCommentCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCourseSubjectCourseItemCover = null;
    target.itemCourseSubjectCourseItemInd = null;
    target.itemCourseSubjectCourseItemTitle = null;
    target.itemCourseSubjectCourseItemViewCount = null;
    target.itemCourseSubjectCourseItemCommentCount = null;

    // Cleared last, after the fields, so the guard above only trips on a genuine second call.
    this.target = null;
  }
}
