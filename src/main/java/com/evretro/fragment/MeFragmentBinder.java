/*
 * Binds MeFragment's widgets and click handlers from a layout source and removes them again on
 * unbind, following ButterKnife's Unbinder contract. The constructor looks up each view through
 * the Finder, stores typed views in the target's fields, and attaches debounced click listeners
 * that call the target's navigation methods. Every view that gets a listener is also kept in a
 * private field of this binder, so that unbind can later detach the listener and drop the
 * reference. Construct it once per bound view tree and call unbind at most once, since a second
 * call throws.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class MeFragmentBinder<T extends MeFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled and whose methods the click listeners call; set to null by
   * unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the avatar's click listener; the other private View fields
   * below serve the same purpose for their views.
   */
  private View meAvatarView;

  private View meCheckInView;

  private View meMessageView;

  private View meHeaderCheckInCheckedView;

  private View meHeaderCheckInUncheckView;

  private View meFavoritesView;

  private View meActivitiesOrderSectionView;

  private View meActivitiesOrderPayingConView;

  private View meActivitiesOrderTravelConView;

  private View meAlbumSectionView;

  private View meSettingsView;

  public MeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if the id is missing from
    // the layout, so a layout change that drops a view shows up here, at bind time.
    view = finder.findRequiredView(source, R.id.me_avatar, "field 'meAvatar' and method 'navigateUserEdit'");
    // castView checks that the view found is an ImageView before storing it, so a widget type
    // change in the layout fails here rather than at first use.
    target.meAvatar = finder.castView(view, R.id.me_avatar, "field 'meAvatar'", ImageView.class);
    meAvatarView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the avatar
    // opens the user edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateUserEdit();
      }
    });
    target.meNickname = finder.findRequiredViewAsType(source, R.id.me_nickname, "field 'meNickname'", TextView.class);
    target.meCheckInPoints = finder.findRequiredViewAsType(source, R.id.me_check_in_points, "field 'meCheckInPoints'", TextView.class);
    // Three views route to navigateCheckIn: this container and the two header check-in views bound
    // further down, so a tap in any of them reaches the same handler.
    view = finder.findRequiredView(source, R.id.me_check_in, "field 'meCheckIn' and method 'navigateCheckIn'");
    target.meCheckIn = finder.castView(view, R.id.me_check_in, "field 'meCheckIn'", LinearLayout.class);
    meCheckInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateCheckIn();
      }
    });
    target.meMessageLabel = finder.findRequiredViewAsType(source, R.id.me_message_label, "field 'meMessageLabel'", TextView.class);
    view = finder.findRequiredView(source, R.id.me_message, "field 'meMessage' and method 'navigateMessage'");
    target.meMessage = finder.castView(view, R.id.me_message, "field 'meMessage'", LinearLayout.class);
    meMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateMessage();
      }
    });
    target.meMessageCount = finder.findRequiredViewAsType(source, R.id.me_message_count, "field 'meMessageCount'", TextView.class);
    target.meHeaderBg = finder.findRequiredViewAsType(source, R.id.me_header_bg, "field 'meHeaderBg'", ImageView.class);
    target.meId = finder.findRequiredViewAsType(source, R.id.me_id, "field 'meId'", TextView.class);
    target.meChildren = finder.findRequiredViewAsType(source, R.id.me_children, "field 'meChildren'", RecyclerView.class);
    target.meActivitiesOrderTravelCount = finder.findRequiredViewAsType(source, R.id.me_activities_order_travel_count, "field 'meActivitiesOrderTravelCount'", TextView.class);
    target.meActivitiesOrderPayingCount = finder.findRequiredViewAsType(source, R.id.me_activities_order_paying_count, "field 'meActivitiesOrderPayingCount'", TextView.class);
    // Stored without castView because the field takes a plain View; the checked and unchecked
    // header views each get their own listener.
    view = finder.findRequiredView(source, R.id.me_header_check_in_checked, "field 'meHeaderCheckInChecked' and method 'navigateCheckIn'");
    target.meHeaderCheckInChecked = view;
    meHeaderCheckInCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateCheckIn();
      }
    });
    view = finder.findRequiredView(source, R.id.me_header_check_in_uncheck, "field 'meHeaderCheckInUncheck' and method 'navigateCheckIn'");
    target.meHeaderCheckInUncheck = view;
    meHeaderCheckInUncheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateCheckIn();
      }
    });
    target.meAlbum = finder.findRequiredViewAsType(source, R.id.me_album, "field 'meAlbum'", RecyclerView.class);
    // From here on, views are bound only for their click handlers and are not stored on the
    // target, so the fragment cannot reach them through fields.
    view = finder.findRequiredView(source, R.id.me_favorites, "method 'navigateMineData'");
    meFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // navigateMineData receives the clicked view, which lets one method serve the favorites
        // row and the three order views by checking which view was tapped.
        target.navigateMineData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_activities_order_section, "method 'navigateMineData'");
    meActivitiesOrderSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateMineData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_activities_order_paying_con, "method 'navigateMineData'");
    meActivitiesOrderPayingConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateMineData(v);
      }
    });
    view = finder.findRequiredView(source, R.id.me_activities_order_travel_con, "method 'navigateMineData'");
    meActivitiesOrderTravelConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateMineData(v);
      }
    });
    // The album section calls navigateAlbums, while the album list itself was bound above as a
    // RecyclerView field.
    view = finder.findRequiredView(source, R.id.me_album_section, "method 'navigateAlbums'");
    meAlbumSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateAlbums();
      }
    });
    view = finder.findRequiredView(source, R.id.me_settings, "method 'navigateSettings'");
    meSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateSettings();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: after a first unbind it is null, so a repeated unbind
    // fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    // The target's fields are nulled first so the fragment no longer holds views of the released
    // layout.
    target.meAvatar = null;
    target.meNickname = null;
    target.meCheckInPoints = null;
    target.meCheckIn = null;
    target.meMessageLabel = null;
    target.meMessage = null;
    target.meMessageCount = null;
    target.meHeaderBg = null;
    target.meId = null;
    target.meChildren = null;
    target.meActivitiesOrderTravelCount = null;
    target.meActivitiesOrderPayingCount = null;
    target.meHeaderCheckInChecked = null;
    target.meHeaderCheckInUncheck = null;
    target.meAlbum = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the target and would otherwise keep the fragment reachable from the view
    // tree.
    meAvatarView.setOnClickListener(null);
    meAvatarView = null;
    meCheckInView.setOnClickListener(null);
    meCheckInView = null;
    meMessageView.setOnClickListener(null);
    meMessageView = null;
    meHeaderCheckInCheckedView.setOnClickListener(null);
    meHeaderCheckInCheckedView = null;
    meHeaderCheckInUncheckView.setOnClickListener(null);
    meHeaderCheckInUncheckView = null;
    meFavoritesView.setOnClickListener(null);
    meFavoritesView = null;
    meActivitiesOrderSectionView.setOnClickListener(null);
    meActivitiesOrderSectionView = null;
    meActivitiesOrderPayingConView.setOnClickListener(null);
    meActivitiesOrderPayingConView = null;
    meActivitiesOrderTravelConView.setOnClickListener(null);
    meActivitiesOrderTravelConView = null;
    meAlbumSectionView.setOnClickListener(null);
    meAlbumSectionView = null;
    meSettingsView.setOnClickListener(null);
    meSettingsView = null;

    // Cleared last, so a failure partway through leaves target set and the clearing can be
    // attempted again.
    this.target = null;
  }
}
