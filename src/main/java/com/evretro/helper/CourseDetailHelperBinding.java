/*
 * Looks up the course detail views in a source through a ButterKnife Finder and stores them in the
 * target helper's fields, then clears those fields again in unbind. The constructor does every
 * lookup at once. unbind must come after it and at most once, because a second call finds target
 * already null and throws. Between the two calls the target holds live references to the views.
 */
package com.evretro.helper;

import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.EmbeddedRecyclerView;
import com.evretro.widget.ExpandableLinearLayout;
import com.evretro.widget.TagsTextView;

public class CourseDetailHelperBinding<T extends CourseDetailHelper> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  public CourseDetailHelperBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, when the id is absent from
    // source, so a layout lacking any of these ids cannot be bound.
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.course_detail_rating_star, "field 'ratingBar'", RatingBar.class);
    target.ratingText = finder.findRequiredViewAsType(source, R.id.course_detail_rating_text, "field 'ratingText'", TextView.class);
    target.courseDetailTags = finder.findRequiredViewAsType(source, R.id.course_detail_tags, "field 'courseDetailTags'", TagsTextView.class);
    target.addRatingActionsCo = finder.findRequiredViewAsType(source, R.id.course_detail_add_rating_actions_co, "field 'addRatingActionsCo'", ExpandableLinearLayout.class);
    // Cancel, confirm and progress are fetched as plain views with no type check, unlike the typed
    // lookups around them.
    target.addRatingActionCancel = finder.findRequiredView(source, R.id.course_detail_add_rating_action_cancel, "field 'addRatingActionCancel'");
    target.addRatingActionConfirm = finder.findRequiredView(source, R.id.course_detail_add_rating_action_confirm, "field 'addRatingActionConfirm'");
    target.addRatingRatingBar = finder.findRequiredViewAsType(source, R.id.course_detail_add_rating_star, "field 'addRatingRatingBar'", RatingBar.class);
    target.addRatingDesc = finder.findRequiredViewAsType(source, R.id.course_detail_add_rating_rating_desc, "field 'addRatingDesc'", TextView.class);
    target.addRatingRating = finder.findRequiredViewAsType(source, R.id.course_detail_add_rating_rating, "field 'addRatingRating'", TextView.class);
    target.addRatingProgress = finder.findRequiredView(source, R.id.course_detail_add_rating_progress, "field 'addRatingProgress'");
    target.subjectStub = finder.findRequiredViewAsType(source, R.id.course_detail_course_subject_stub, "field 'subjectStub'", ViewStub.class);
    // The bottom list label, list and loading bar are optional: when the layout lacks them these
    // fields are set to null, so code using them must check for null.
    target.bottomListLabel = finder.findOptionalViewAsType(source, R.id.course_detail_bottom_list_label, "field 'bottomListLabel'", TextView.class);
    target.detailBottomList = finder.findOptionalViewAsType(source, R.id.course_detail_bottom_list, "field 'detailBottomList'", EmbeddedRecyclerView.class);
    target.detailBottomListLoading = finder.findOptionalViewAsType(source, R.id.course_detail_bottom_list_loading, "field 'detailBottomListLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.ratingText = null;
    target.courseDetailTags = null;
    target.addRatingActionsCo = null;
    target.addRatingActionCancel = null;
    target.addRatingActionConfirm = null;
    target.addRatingRatingBar = null;
    target.addRatingDesc = null;
    target.addRatingRating = null;
    target.addRatingProgress = null;
    target.subjectStub = null;
    target.bottomListLabel = null;
    target.detailBottomList = null;
    target.detailBottomListLoading = null;

    this.target = null;
  }
}
