/*
 * Binds the form-image holder's image and imageTag fields to their views by id. Both views are
 * required, so a layout missing either id makes bind fail. unbind clears both fields.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesFormImageHolder$$ViewBinder<T extends ActivitiesFormImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.image = finder.castView(finder.findRequiredView(source, R.id.item_activities_form_image_image, "field 'image'"), R.id.item_activities_form_image_image, "field 'image'");
    target.imageTag = finder.castView(finder.findRequiredView(source, R.id.item_activities_form_image_tag, "field 'imageTag'"), R.id.item_activities_form_image_tag, "field 'imageTag'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.imageTag = null;
  }
}
