/*
 * Fills the fragment's view fields from its layout when constructed and attaches click handlers,
 * then undoes both on unbind. Every view is required: a missing id fails in the constructor, named
 * by the description string. unbind may run once; target becomes null and a second call throws
 * IllegalStateException.
 */
package com.evretro.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.ExpandableLayout;
import com.evretro.widget.NestedWebView;

/**
 * View binding for ActivitiesDetailContentFragment: looks up its bound views and wires its click handlers.
 */
public class ActivitiesDetailContentFragmentBinding<T extends ActivitiesDetailContentFragment> implements Unbinder {
  protected T target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners; two of them
   * call the same handler.
   */
  private View activitiesDetailIntroEcView;
  private View activitiesDetailCustomizeButtonView;
  private View activitiesDetailMoreConsultTextView;
  private View activitiesDetailConsultMoreView;

  public ActivitiesDetailContentFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups run in this order, but each is independent. Any one that is missing aborts the whole
    // binding and leaves earlier fields already set.
    target.content = finder.findRequiredViewAsType(source, R.id.activities_detail_content_con, "field 'content'", NestedScrollView.class);
    target.creatorAvatar = finder.findRequiredViewAsType(source, R.id.activities_detail_creator_avatar, "field 'creatorAvatar'", ImageView.class);
    target.creatorName = finder.findRequiredViewAsType(source, R.id.activities_detail_creator_name, "field 'creatorName'", TextView.class);
    target.creatorExtraInfo = finder.findRequiredViewAsType(source, R.id.activities_detail_creator_extra_info, "field 'creatorExtraInfo'", TextView.class);
    target.recommendActivitiesLayout = finder.findRequiredViewAsType(source, R.id.activities_detail_recommend_activities_layout, "field 'recommendActivitiesLayout'", View.class);
    target.recommendActivitiesList = finder.findRequiredViewAsType(source, R.id.activities_detail_recommend_activities_list, "field 'recommendActivitiesList'", RecyclerView.class);
    target.consultLabel = finder.findRequiredViewAsType(source, R.id.activities_detail_consult_label, "field 'consultLabel'", TextView.class);
    // Looked up once and used twice: castView stores it as consultMore, and the same view gets the
    // click handler.
    view = finder.findRequiredView(source, R.id.activities_detail_consult_more, "field 'consultMore' and method 'showAllConsult'");
    target.consultMore = finder.castView(view, R.id.activities_detail_consult_more, "field 'consultMore'", TextView.class);
    activitiesDetailConsultMoreView = view;
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so a double
    // tap runs showAllConsult once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks call the fragment directly, so target must stay usable until unbind removes this
        // listener.
        target.showAllConsult();
      }
    });
    // This view has no field of its own and also calls showAllConsult, so either view triggers it.
    view = finder.findRequiredView(source, R.id.activities_detail_more_consult_text, "method 'showAllConsult'");
    activitiesDetailMoreConsultTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllConsult();
      }
    });
    target.consultList = finder.findRequiredViewAsType(source, R.id.activities_detail_consult_list, "field 'consultList'", RecyclerView.class);
    target.intro = finder.findRequiredViewAsType(source, R.id.activities_detail_intro, "field 'intro'", NestedWebView.class);
    target.introLayout = finder.findRequiredViewAsType(source, R.id.activities_detail_intro_layout, "field 'introLayout'", ExpandableLayout.class);
    // Same pattern as consultMore: introEc is both a field and the trigger for toggleIntro.
    view = finder.findRequiredView(source, R.id.activities_detail_intro_ec, "field 'introEc' and method 'toggleIntro'");
    target.introEc = finder.castView(view, R.id.activities_detail_intro_ec, "field 'introEc'", TextView.class);
    activitiesDetailIntroEcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleIntro();
      }
    });
    target.attendUsersLayout = finder.findRequiredViewAsType(source, R.id.activities_detail_attend_users_layout, "field 'attendUsersLayout'", View.class);
    target.attendUsers = finder.findRequiredViewAsType(source, R.id.activities_detail_attend_users, "field 'attendUsers'", RecyclerView.class);
    // Both are bound as ViewStubs, so the fields hold the stubs themselves.
    target.relationGroupsStub = finder.findRequiredViewAsType(source, R.id.activities_detail_relation_groups_stub, "field 'relationGroupsStub'", ViewStub.class);
    target.packageStub = finder.findRequiredViewAsType(source, R.id.activities_detail_package_stub, "field 'packageStub'", ViewStub.class);
    // Bound only for its click; the fragment has no field for this button.
    view = finder.findRequiredView(source, R.id.activities_detail_customize_button, "method 'customizeActivities'");
    activitiesDetailCustomizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customizeActivities();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local once; if it is null, an earlier call already cleared the bindings.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the views be collected while the fragment lives on.
    target.content = null;
    target.creatorAvatar = null;
    target.creatorName = null;
    target.creatorExtraInfo = null;
    target.recommendActivitiesLayout = null;
    target.recommendActivitiesList = null;
    target.consultLabel = null;
    target.consultMore = null;
    target.consultList = null;
    target.intro = null;
    target.introLayout = null;
    target.introEc = null;
    target.attendUsersLayout = null;
    target.attendUsers = null;
    target.relationGroupsStub = null;
    target.packageStub = null;

    // Each anonymous listener captured target, so removing it keeps the views from holding the
    // fragment through the listener.
    activitiesDetailIntroEcView.setOnClickListener(null);
    activitiesDetailIntroEcView = null;
    activitiesDetailCustomizeButtonView.setOnClickListener(null);
    activitiesDetailCustomizeButtonView = null;
    activitiesDetailConsultMoreView.setOnClickListener(null);
    activitiesDetailConsultMoreView = null;
    activitiesDetailMoreConsultTextView.setOnClickListener(null);
    activitiesDetailMoreConsultTextView = null;

    // Set last, after everything else is cleared, so a later call hits the guard above.
    this.target = null;
  }
}
