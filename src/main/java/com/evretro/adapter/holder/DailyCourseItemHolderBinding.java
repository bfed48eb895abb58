/*
 * Binds the eight views of a daily course item row into a DailyCourseItemHolder and clears them
 * again on unbind. The views are an image, a rating bar with its text and its container, a tags
 * view and several text views. Every lookup is a required, typed lookup through the Finder, so a
 * missing id or a view of another class throws in the constructor. No listeners are attached, so
 * unbind only has to null fields.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

public class DailyCourseItemHolderBinding<T extends DailyCourseItemHolder> implements Unbinder {
  protected T target;

  public DailyCourseItemHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted description only feeds the exception message that is raised when this view is
    // missing or mistyped.
    target.dailyCourseItemImage = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_image, "field 'dailyCourseItemImage'", ImageView.class);
    target.dailyCourseItemTypeText = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_type_text, "field 'dailyCourseItemTypeText'", TextView.class);
    target.dailyCourseItemTitle = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_title, "field 'dailyCourseItemTitle'", TextView.class);
    target.dailyCourseItemRatingStar = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_rating_star, "field 'dailyCourseItemRatingStar'", RatingBar.class);
    target.dailyCourseItemRatingText = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_rating_text, "field 'dailyCourseItemRatingText'", TextView.class);
    // TagsTextView is a custom widget, so the layout must declare this id with that class or a
    // subclass for the type check to pass.
    target.dailyCourseItemTags = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_tags, "field 'dailyCourseItemTags'", TagsTextView.class);
    // The rating row's container is bound next to its star and text and typed as LinearLayout, so
    // the layout must use that class or a subclass for this id.
    target.dailyCourseItemRatingCo = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_rating_co, "field 'dailyCourseItemRatingCo'", LinearLayout.class);
    target.dailyCourseItemIntroText = finder.findRequiredViewAsType(source, R.id.item_daily_course_item_intro_text, "field 'dailyCourseItemIntroText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dailyCourseItemImage = null;
    target.dailyCourseItemTypeText = null;
    target.dailyCourseItemTitle = null;
    target.dailyCourseItemRatingStar = null;
    target.dailyCourseItemRatingText = null;
    target.dailyCourseItemTags = null;
    target.dailyCourseItemRatingCo = null;
    target.dailyCourseItemIntroText = null;

    // Nulling target last makes this binding refuse any further unbind.
    this.target = null;
  }
}
