/*
 * Binds the views of a participator management row into an ActivitiesParticipatorManageHolder,
 * including a ViewStub for the row's action area, and clears them in unbind. No click listeners
 * are attached here, so unbind only nulls the holder fields and the target; calling it twice
 * throws IllegalStateException.
 */
package com.evretro.adapter.holder;

import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.SimpleFamilyMembersView;

public class ActivitiesParticipatorManageHolder_Unbinder<T extends ActivitiesParticipatorManageHolder> implements Unbinder {
  protected T target;

  public ActivitiesParticipatorManageHolder_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.nickname = finder.findRequiredViewAsType(source, R.id.item_activities_participator_nickname, "field 'nickname'", TextView.class);
    target.contactMobile = finder.findRequiredViewAsType(source, R.id.item_activities_participator_contact_mobile, "field 'contactMobile'", TextView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.item_activities_participator_status, "field 'status'", TextView.class);
    target.statistics = finder.findRequiredViewAsType(source, R.id.item_activities_participator_statistics, "field 'statistics'", TextView.class);
    target.children = finder.findRequiredViewAsType(source, R.id.item_activities_participator_children, "field 'children'", SimpleFamilyMembersView.class);
    target.remark = finder.findRequiredViewAsType(source, R.id.item_activities_participator_remark, "field 'remark'", TextView.class);
    // Bound as the ViewStub itself, not an inflated view; once the stub is inflated it removes
    // itself from its parent, so this field then points at a detached stub.
    target.actionStub = finder.findRequiredViewAsType(source, R.id.item_activities_participator_action_stub, "field 'actionStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag; it is nulled last so this check trips on a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickname = null;
    target.contactMobile = null;
    target.status = null;
    target.statistics = null;
    target.children = null;
    target.remark = null;
    target.actionStub = null;

    this.target = null;
  }
}
