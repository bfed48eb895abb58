/*
 * Finds the manage screen's views through Butter Knife's Finder and stores them in the target
 * activity's fields. Clicks on the edit, audit, participators and consults labels go to the
 * activity's navigate methods, and the cancel label calls cancelActivities. The constructor runs
 * once against a layout that must hold every listed id, because findRequiredView throws when one
 * is missing. Each clickable view is also kept in a private field so unbind can remove its
 * listener. unbind then nulls the target's fields and this binder's target, and a second call
 * throws.
 */
package com.evretro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Generic over the activity type, so an instance of any subclass of ActivitiesManageActivity can
 * be bound through the same fields.
 */
public class ActivitiesManageActivityBinding<T extends ActivitiesManageActivity> implements Unbinder {
  /**
   * Set for the binder's life and nulled by unbind; that null is how unbind detects a repeated
   * call.
   */
  protected T target;

  /**
   * Kept apart from the target's TextView field because unbind nulls the target fields before it
   * clears listeners, so it needs its own reference to each clickable view.
   */
  private View editActivitiesView;

  private View auditParticipatorsView;

  private View manageConsultsView;

  private View manageParticipatorsView;

  private View cancelActivitiesView;

  public ActivitiesManageActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target's field,
    // remembered privately, then given a listener.
    View view;
    // The description names both the field and the click method, so the error thrown for a missing
    // view points at both bindings.
    view = finder.findRequiredView(source, R.id.activities_manage_edit_activities, "field 'activitiesManageEditActivities' and method 'navigateActivitiesEdit'");
    target.activitiesManageEditActivities = finder.castView(view, R.id.activities_manage_edit_activities, "field 'activitiesManageEditActivities'", TextView.class);
    editActivitiesView = view;
    // Butter Knife's debouncing listener ignores further debounced clicks until the main thread
    // has handled the first, so a double tap calls navigateActivitiesEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateActivitiesEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.activities_manage_audit_participators, "field 'activitiesManageAuditParticipators' and method 'navigateParticipatorsAudit'");
    target.activitiesManageAuditParticipators = finder.castView(view, R.id.activities_manage_audit_participators, "field 'activitiesManageAuditParticipators'", TextView.class);
    auditParticipatorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateParticipatorsAudit();
      }
    });
    view = finder.findRequiredView(source, R.id.activities_manage_manage_participators, "field 'activitiesManageManageParticipators' and method 'navigateParticipatorsManage'");
    target.activitiesManageManageParticipators = finder.castView(view, R.id.activities_manage_manage_participators, "field 'activitiesManageManageParticipators'", TextView.class);
    manageParticipatorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateParticipatorsManage();
      }
    });
    view = finder.findRequiredView(source, R.id.activities_manage_manage_consults, "field 'activitiesManageManageConsults' and method 'navigateConsultsManage'");
    target.activitiesManageManageConsults = finder.castView(view, R.id.activities_manage_manage_consults, "field 'activitiesManageManageConsults'", TextView.class);
    manageConsultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateConsultsManage();
      }
    });
    // These three views get no handler, so they are bound as plain fields with no private copy;
    // only the QR code view is type-checked, as an ImageView.
    target.activitiesManageCheckInQrcodeLabel = finder.findRequiredView(source, R.id.activities_manage_check_in_qrcode_label, "field 'activitiesManageCheckInQrcodeLabel'");
    target.activitiesManageCheckInQrcodeLayout = finder.findRequiredView(source, R.id.activities_manage_check_in_qrcode_layout, "field 'activitiesManageCheckInQrcodeLayout'");
    target.activitiesManageCheckInQrcode = finder.findRequiredViewAsType(source, R.id.activities_manage_check_in_qrcode, "field 'activitiesManageCheckInQrcode'", ImageView.class);
    // Same pattern as the navigation labels; cancelActivities takes no argument, so the clicked
    // view is not passed on.
    view = finder.findRequiredView(source, R.id.activities_manage_cancel_activities, "field 'activitiesManageCancelActivities' and method 'cancelActivities'");
    target.activitiesManageCancelActivities = finder.castView(view, R.id.activities_manage_cancel_activities, "field 'activitiesManageCancelActivities'", TextView.class);
    cancelActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelActivities();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Without this check a second call would reach the listener calls below on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activitiesManageEditActivities = null;
    target.activitiesManageAuditParticipators = null;
    target.activitiesManageManageParticipators = null;
    target.activitiesManageManageConsults = null;
    target.activitiesManageCheckInQrcodeLabel = null;
    target.activitiesManageCheckInQrcodeLayout = null;
    target.activitiesManageCheckInQrcode = null;
    target.activitiesManageCancelActivities = null;

    // Each listener is removed before its private reference is dropped, since the view is only
    // reachable through that field at this point.
    editActivitiesView.setOnClickListener(null);
    editActivitiesView = null;
    auditParticipatorsView.setOnClickListener(null);
    auditParticipatorsView = null;
    manageParticipatorsView.setOnClickListener(null);
    manageParticipatorsView = null;
    manageConsultsView.setOnClickListener(null);
    manageConsultsView = null;
    cancelActivitiesView.setOnClickListener(null);
    cancelActivitiesView = null;

    // Cleared last so that the null check above marks the binder as spent.
    this.target = null;
  }
}
