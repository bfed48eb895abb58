/*
 * Binds the group icon, name, description and two buttons of an
 * ActivitiesDetailRelationGroupsHolder, and routes clicks on the join button to the holder's
 * navigateGroupsHome. The join view is kept in a field so unbind can detach its listener. Unbind
 * nulls the holder fields, removes that listener and clears target, and it throws if run a second
 * time.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesDetailRelationGroupsHolderBinding<T extends ActivitiesDetailRelationGroupsHolder> implements Unbinder {
  protected T target;

  private View joinView;

  public ActivitiesDetailRelationGroupsHolderBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_activities_detail_relation_group_icon, "field 'groupIcon'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.item_activities_detail_relation_group_name, "field 'groupName'", TextView.class);
    target.groupDesc = finder.findRequiredViewAsType(source, R.id.item_activities_detail_relation_group_desc, "field 'groupDesc'", TextView.class);
    // The view is found once and then cast, so the same instance serves as both the groupJoin
    // field and the click source.
    View joinView = finder.findRequiredView(source, R.id.item_activities_detail_relation_group_join, "field 'groupJoin' and method 'navigateGroupsHome'");
    target.groupJoin = finder.castView(joinView, R.id.item_activities_detail_relation_group_join, "field 'groupJoin'", Button.class);
    this.joinView = joinView;
    // ButterKnife's debouncing listener drops further clicks that arrive before it re-enables, so
    // a quick double tap navigates only once.
    joinView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.navigateGroupsHome(view);
      }
    });
    // groupJoined gets no click handler here.
    target.groupJoined = finder.findRequiredViewAsType(source, R.id.item_activities_detail_relation_group_joined, "field 'groupJoined'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupIcon = null;
    target.groupName = null;
    target.groupDesc = null;
    target.groupJoin = null;
    target.groupJoined = null;

    joinView.setOnClickListener(null);
    joinView = null;

    this.target = null;
  }
}
