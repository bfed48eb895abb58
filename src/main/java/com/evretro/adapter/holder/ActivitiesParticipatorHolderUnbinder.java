/*
 * Binds the views of an activities participator row into an ActivitiesParticipatorHolder and
 * clears them again. The constructor looks up each view by id with a required type. unbind nulls
 * the holder fields and the stored target, and throws if it is called a second time.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SimpleFamilyMembersView;

public class ActivitiesParticipatorHolderUnbinder<T extends ActivitiesParticipatorHolder> implements Unbinder {
  protected T target;

  public ActivitiesParticipatorHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from source or the view is
    // not of the requested class, and the quoted name appears in that error.
    target.participatorAvatar = finder.findRequiredViewAsType(source, R.id.item_activities_participator_avatar, "field 'participatorAvatar'", ImageView.class);
    target.participatorNickname = finder.findRequiredViewAsType(source, R.id.item_activities_participator_nickname, "field 'participatorNickname'", TextView.class);
    target.participatorTalent = finder.findRequiredViewAsType(source, R.id.item_activities_participator_talent, "field 'participatorTalent'", TextView.class);
    target.participatorChildren = finder.findRequiredViewAsType(source, R.id.item_activities_participator_children, "field 'participatorChildren'", SimpleFamilyMembersView.class);
    target.participatorStatus = finder.findRequiredViewAsType(source, R.id.item_activities_participator_status, "field 'participatorStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.participatorAvatar = null;
    target.participatorNickname = null;
    target.participatorTalent = null;
    target.participatorChildren = null;
    target.participatorStatus = null;

    this.target = null;
  }
}
